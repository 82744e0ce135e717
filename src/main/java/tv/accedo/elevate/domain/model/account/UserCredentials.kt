/*
 * Bundles a token, its expiration, contact details and the login Provider, which defaults to
 * UNKNOWN.
 */
package tv.accedo.elevate.domain.model.account

data class UserCredentials(
    val id: String = "",
    val token: String = "",
    val tokenExpiration: Long = 0L,
    val phoneNumber: String = "",
    val email: String = "",
    val loginProvider: Provider = Provider.UNKNOWN,
)

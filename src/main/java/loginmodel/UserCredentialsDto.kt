package loginmodel

import tv.accedo.elevate.domain.model.account.Provider

/**
 * The signed-in user as the sign-in service gives it. The constructor takes email before phone
 * number, the order FirebaseManagerImpl passes them in (the domain UserCredentials has phone first).
 */
data class UserCredentialsDto(
    val id: String,
    val token: String,
    val tokenExpiration: Long,
    val email: String,
    val phoneNumber: String,
    val loginProvider: Provider,
)

/*
 * Stores the user's credentials as six keys in a private SharedPreferences file and keeps a
 * StateFlow holding the same value. The flow is seeded from the file when the object is built.
 * Every update or clear writes the file first and sets the flow right after, so synchronous
 * readers and flow collectors see the same credentials.
 */
package tv.accedo.elevate.data.local.datasource

import android.content.Context
import datasource.LocalUserAuthDataSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import tv.accedo.elevate.domain.model.account.Provider
import tv.accedo.elevate.domain.model.account.UserCredentials

/**
 * Keeps the credentials in the private preferences file "user_auth", and mirrors them in a flow.
 */
class LocalUserAuthDataSourceImpl(context: Context) : LocalUserAuthDataSource {

    private val preferences = context.getSharedPreferences("user_auth", Context.MODE_PRIVATE)
    /**
     * This field must come after preferences, because read() uses it.
     */
    private val credentials = MutableStateFlow(read())

    override fun getUserCredentials(): UserCredentials = credentials.value

    override fun getUserCredentialsFlow(): StateFlow<UserCredentials> = credentials

    override suspend fun updateUser(userCredentials: UserCredentials) {
        // apply() writes to disk asynchronously, so the flow can show new credentials before the
        // file holds them.
        preferences.edit()
            .putString("id", userCredentials.id)
            .putString("token", userCredentials.token)
            .putLong("tokenExpiration", userCredentials.tokenExpiration)
            .putString("phoneNumber", userCredentials.phoneNumber)
            .putString("email", userCredentials.email)
            .putString("loginProvider", userCredentials.loginProvider.name)
            .apply()
        credentials.value = userCredentials
    }

    override suspend fun clearUserData() {
        // clear() removes every key in the file, not only the six written here.
        preferences.edit().clear().apply()
        credentials.value = UserCredentials()
    }

    /**
     * Missing keys give empty strings and an expiration of 0.
     */
    private fun read() = UserCredentials(
        id = preferences.getString("id", "")!!,
        token = preferences.getString("token", "")!!,
        tokenExpiration = preferences.getLong("tokenExpiration", 0L),
        phoneNumber = preferences.getString("phoneNumber", "")!!,
        email = preferences.getString("email", "")!!,
        loginProvider = Provider.getProvider(preferences.getString("loginProvider", "")),
    )
}

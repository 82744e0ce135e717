/*
 * Coordinates account operations across a remote account source, a middleware user service and two
 * local stores, and reports login and logout to the shared Analytics tracker. Logins store the
 * returned user locally before tracking LoginEvent with its id, while logout and deletion clear
 * both local stores and track LogoutEvent. Failures are returned as Result.failure rather than
 * thrown, with local data cleared on some failure paths so the device ends up signed out.
 */
package app.content

import datasource.AccountDataSource
import datasource.LocalUserAuthDataSource
import datasource.MiddlewareDataSource
import com.google.firebase.FirebaseException
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuthRecentLoginRequiredException
import analytics2.Analytics
import analytics2.LoginEvent
import analytics2.LogoutEvent
import repository.AccountRepository
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
import tv.accedo.elevate.domain.model.account.UserCredentials
import tv.accedo.elevate.domain.model.login.SendSMSResponse
import kotlinx.coroutines.flow.distinctUntilChanged

class AccountRepositoryImpl(
    private val accountDataSource: AccountDataSource,
    private val localUserAuthDataSource: LocalUserAuthDataSource,
    private val userDataSource: LocalDataSourceImpl,
    private val middlewareDataSource: MiddlewareDataSource
) : AccountRepository {

    /**
     * Emits auth state derived from the stored credentials, skipping consecutive equal values so
     * collectors react only to real changes.
     */
    val authStateFlow = AuthStateFlow(localUserAuthDataSource.getUserCredentialsFlow()).distinctUntilChanged()

    override suspend fun deleteUser(): Result<Unit> {
        return runCatching {
            accountDataSource.deleteAccount()
            localUserAuthDataSource.getUserCredentials()
                .apply {
                    // A blank id means no stored user, so the middleware call is skipped; the
                    // local stores are still cleared.
                    if (id.isNotEmpty()) {
                        middlewareDataSource.deleteUser(id, token)
                    }
                }
            userDataSource.deleteUserData()
            localUserAuthDataSource.clearUserData()
            Analytics.get().track(LogoutEvent)
        }.fold(
            onSuccess = {
                return Result.success(Unit)
            },
            onFailure = { throwable ->
                return when (throwable) {
                    is FirebaseException -> {
                        // A recent-login requirement keeps the local session so the user can re-authenticate
                        if (throwable is FirebaseAuthRecentLoginRequiredException) {
                            throwable.printStackTrace()
                            Result.failure(throwable)
                        } else {
                            // Any other Firebase error still removes the middleware user and local
                            // data, yet reports failure; exceptions thrown by this cleanup are not
                            // caught and reach the caller.
                            localUserAuthDataSource.getUserCredentials()
                                .apply {
                                    if (id.isNotEmpty()) {
                                        middlewareDataSource.deleteUser(id, token)
                                    }
                                }
                            userDataSource.deleteUserData()
                            localUserAuthDataSource.clearUserData()
                            throwable.printStackTrace()
                            Result.failure(throwable)
                        }
                    }
                    else -> {
                        // Non-Firebase errors leave the middleware user and local data untouched.
                        throwable.printStackTrace()
                        Result.failure(throwable)
                    }
                }
            }
        )
    }

    /**
     * Local data is cleared even when the remote logout fails, so the device is signed out either
     * way; the failure is still returned.
     */
    override suspend fun logout(): Result<Unit> {
        return runCatching {
            accountDataSource.logout()
            userDataSource.deleteUserData()
            localUserAuthDataSource.clearUserData()
            Analytics.get().track(LogoutEvent)
        }.fold(
            onSuccess = {
                return Result.success(it)
            },
            onFailure = {
                userDataSource.deleteUserData()
                localUserAuthDataSource.clearUserData()
                it.printStackTrace()
                return Result.failure(it)
            }
        )
    }

    /**
     * Converts the refresh result to a Boolean; on success the refreshed user replaces the stored
     * one.
     */
    override suspend fun refreshToken(): Boolean {
        return accountDataSource.refreshToken().fold(
            onSuccess = {
                localUserAuthDataSource.updateUser(it)
                true
            },
            onFailure = {
                it.printStackTrace()
                false
            }
        )
    }

    /**
     * A failure from the remote login is passed through unchanged, so nothing is stored or
     * tracked.
     */
    override suspend fun socialMediaLogin(credential: AuthCredential): Result<Unit> {
        return accountDataSource.socialMediaLogin(credential).fold(
            onSuccess = {
                runCatching {
                    // The login event is posted after the user is stored. If updateUser throws, a
                    // failure is returned and no login is reported.
                    localUserAuthDataSource.updateUser(it)
                    Analytics.get().track(LoginEvent(it.id))
                }
            },
            onFailure = {
                Result.failure(it)
            }
        )
    }

    override suspend fun validateNumber(
        phoneNumber: String,
        countryCode: String
    ): Result<SendSMSResponse> {
        // Passes the result through with no local side effects.
        return accountDataSource.validateNumber(phoneNumber, countryCode)
    }

    override suspend fun validateOtp(
        phoneNumber: String,
        otp: String
    ): Result<Unit> {
        // Only a successful OTP check stores the user and reports a login.
        return accountDataSource.validateOtp(phoneNumber, otp).fold(
            onSuccess = {
                runCatching {
                    // Same order as socialMediaLogin: the stored user first, then the event.
                    localUserAuthDataSource.updateUser(it)
                    Analytics.get().track(LoginEvent(it.id))
                }
            },
            onFailure = {
                Result.failure(it)
            }
        )
    }
}

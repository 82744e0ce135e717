/*
 * Connects account and favourites operations to remote API clients and Firebase authentication,
 * and returns each outcome as a Result. Most methods switch to the injected dispatcher with
 * withContext and catch failures with runCatching. Both API clients are created lazily, so neither
 * exists until a method first reads its value. The login paths go through firebaseManager and then
 * the auth mapper to produce UserCredentials. The favourites and bookmarks paths call an API and
 * map each item with an asset mapper.
 */
package service.login.datasource

import com.google.firebase.auth.AuthCredential
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.api.OneApiClient
import config.AccountConfig
import config.AppConfig
import app.login.api.AccountApi
import app.login.api.FavoritesApi
import data.mapper.AssetMapper
import data.mapper.AuthMapper
import data.mapper.MediaAssetMapper
import datasource.AccountDataSource
import tv.accedo.elevate.domain.datasource.AccountSettings
import datasource.MiddlewareDataSource
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.account.UserCredentials
import tv.accedo.elevate.domain.model.login.SendSMSResponse
import service.login.firebase.FirebaseAuthManager

class AccountDataSourceImpl(
    private val coroutineScope: CoroutineDispatcher,
    private val userToDomainMapper: AuthMapper,
    private val assetToDomainMapper: AssetMapper,
    private val favoriteToDomainMapper: MediaAssetMapper,
    accedoOneImpl: OneApiClient,
    accountConfig: AccountConfig,
    private val firebaseManager: FirebaseAuthManager,
    appConfig: AppConfig
) : AccountDataSource, MiddlewareDataSource {
    internal val remoteSource: AccountConfig = accountConfig
    override val settings: AccountSettings = appConfig

    /**
     * Built on the first read of value by invoking the initializer with this instance and the API
     * client; later reads reuse that AccountApi, and the default lazy lets only one instance be
     * created under concurrent first reads.
     */
    private val accountApi: Lazy<AccountApi> = lazy { AccountApiInitializer(this, accedoOneImpl)() }
    private val favoritesApi: Lazy<FavoritesApi> = lazy { FavoritesApiInitializer(this, accedoOneImpl)() }
    override suspend fun fetchFavorites(
        userId: String,
        token: String
    ): Result<List<Asset>> = withContext(coroutineScope) {
        // An empty userId or token produces a failed Result holding a bare RuntimeException and
        // makes no request; otherwise each fetched item is mapped to a domain asset, keeping the
        // order the API returned.
        runCatching {
            if (userId.isEmpty() || token.isEmpty()) {
                throw RuntimeException()
            } else {
                favoritesApi.value.fetchFavorites(userId, token).map {
                    favoriteToDomainMapper.toMediaAsset(it)
                }
            }
        }
    }

    /**
     * Runs in the caller's context without switching dispatcher; a sign-out failure is printed and
     * rethrown rather than wrapped, so the only Result this returns is success.
     */
    override suspend fun logout(): Result<Unit> {
        try {
            firebaseManager.signOut()
        } catch (e: Throwable) {
            e.printStackTrace()
            throw e
        }
        return Result.success(Unit)
    }


    override suspend fun deleteAccount(): Result<Unit> = withContext(coroutineScope){
        // Because onFailure rethrows, a delete failure leaves withContext as an exception, and
        // only success comes back as a Result.
        runCatching {
            firebaseManager.deleteAccount()
        }.onFailure {
            it.printStackTrace()
            throw it
        }
    }

    override suspend fun socialMediaLogin(credential: AuthCredential): Result<UserCredentials> {
        return withContext(coroutineScope) {
            runCatching {
                // A null user from the credential sign-in is turned into a NullPointerException,
                // so the caller gets a failed Result rather than a null value.
                firebaseManager.authenticateWithCredentials(credential)?.let {
                    userToDomainMapper.toUserCredentials(it)
                } ?: throw NullPointerException()
            }.onFailure { it.printStackTrace() }
        }
    }

    override suspend fun validateNumber(
        phoneNumber: String,
        countryCode: String
    ): Result<SendSMSResponse> {
        return withContext(coroutineScope){
            runCatching {
                // A "+" anywhere in the country code counts as already prefixed; "971" becomes
                // "+971", and with phone number "501234567" the number sent is "+971501234567".
                val countryCode = if(!countryCode.contains("+")) "+$countryCode" else countryCode
                val code = "$countryCode$phoneNumber"
                // The response from sending the code is converted by the auth mapper into the
                // domain SMS response; any failure is printed and returned as a failed Result.
                userToDomainMapper.toSendSmsResponse(accountApi.value.sendCode(code))
            }.onFailure { it.printStackTrace() }
        }
    }

    override suspend fun removeFavorite(userId: String, token: String, assetId: String): Result<Unit> = withContext(coroutineScope){
        // An empty userId or token fails before any request; assetId is passed on without a check.
        runCatching<Unit> {
            if (userId.isEmpty() || token.isEmpty()) {
                throw RuntimeException()
            } else {
                favoritesApi.value.removeFavorite(userId,token,assetId)
            }
        }
    }

    override suspend fun addFavorite(userId: String, token: String, assetId: String): Result<Unit> = withContext(coroutineScope){
        // Uses the same guard as removeFavorite: an empty userId or token fails before the add
        // request is made.
        runCatching<Unit> {
            if (userId.isEmpty() || token.isEmpty()) {
                throw RuntimeException()
            } else {
                favoritesApi.value.addFavorite(userId,token,assetId)
            }
        }
    }

    /**
     * Removes all of the user's favourites in one call; deleteUser depends on this, and an empty
     * userId or token fails it without a request.
     */
    override suspend fun removeFavorites(userId: String, token: String): Result<Unit> = withContext(coroutineScope) {
        runCatching<Unit> {
            if (userId.isEmpty() || token.isEmpty()) {
                throw RuntimeException()
            } else {
                favoritesApi.value.removeFavorites(userId, token)
            }
        }
    }

    /**
     * The middleware has no call to delete a user or their play-heads; what the services let go of
     * is the user's favourites, so deleting the user there removes all of them.
     */
    override suspend fun deleteUser(userId: String, token: String): Result<Unit> = removeFavorites(userId, token)

    override suspend fun fetchBookmarks(userId: String, token: String): Result<List<Asset>> {
        return withContext(coroutineScope){
            runCatching {
                if (userId.isEmpty() || token.isEmpty()){
                    // Unlike the favourites calls, empty arguments raise IllegalStateException
                    // here, and every failure is printed before being returned.
                    throw IllegalStateException()
                }else{
                    accountApi.value.fetchBookmarks(userId,token)
                        .map {
                            assetToDomainMapper.toAsset(it)
                        }
                }
            }.onFailure { it.printStackTrace() }
        }
    }

    override suspend fun validateOtp(
        phoneNumber: String,
        otp: String
    ): Result<UserCredentials> {
        return withContext(coroutineScope){
            runCatching {
                // The token from OTP validation is used for a custom-token Firebase sign-in; a
                // null user from that sign-in becomes a NullPointerException, so the Result fails.
                accountApi.value.validateOtp(phoneNumber,otp).token.let {
                    firebaseManager.authenticateWithCustom(it)
                }?.let {
                    userToDomainMapper.toUserCredentials(it)
                }?: throw NullPointerException()
            }.onFailure { it.printStackTrace() }
        }
    }

    override suspend fun refreshToken(): Result<UserCredentials> {
        return withContext(coroutineScope) {
            runCatching {
                // A null refreshed user fails the Result with a NullPointerException; unlike the
                // login paths, failures here are returned without being printed.
                firebaseManager.refreshToken()
                    ?.let { userToDomainMapper.toUserCredentials(it) }
                    ?: throw NullPointerException()
            }
        }
    }
}

package app.domain

import com.google.firebase.auth.AuthCredential

/** Signs in with a social account's credential. */
interface LoginUserSocialMedia {
    suspend fun loginWithSocialMedia(credential: AuthCredential): Result<Unit>
}

// Stand-in for Firebase Auth's UserInfo (com.google.firebase:firebase-auth, not served).
package com.google.firebase.auth

/** A user as one sign-in provider knows them. */
interface UserInfo {
    val uid: String

    /** `firebase` for the sign-in service itself, else the provider's id (`google.com`...). */
    val providerId: String

    val email: String?

    val phoneNumber: String?
}

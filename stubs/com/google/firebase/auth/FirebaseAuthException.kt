// Stand-in for Firebase Auth's FirebaseAuthException (com.google.firebase:firebase-auth, not served).
package com.google.firebase.auth

import com.google.firebase.FirebaseException

/** A sign-in service failure, with the service's error code (e.g. `ERROR_INVALID_CUSTOM_TOKEN`). */
open class FirebaseAuthException(val errorCode: String, detailMessage: String) : FirebaseException(detailMessage)

// Stand-in for Firebase Auth's FirebaseAuthRecentLoginRequiredException (com.google.firebase:firebase-auth,
// not served).
package com.google.firebase.auth

/** A sensitive operation (deleting the user) needs a sign-in more recent than the user's. */
class FirebaseAuthRecentLoginRequiredException(errorCode: String, detailMessage: String) :
    FirebaseAuthException(errorCode, detailMessage)

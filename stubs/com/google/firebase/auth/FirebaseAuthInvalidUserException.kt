// Stand-in for Firebase Auth's FirebaseAuthInvalidUserException (com.google.firebase:firebase-auth,
// not served).
package com.google.firebase.auth

/** The user no longer exists (deleted) or was signed out. */
class FirebaseAuthInvalidUserException(errorCode: String, detailMessage: String) :
    FirebaseAuthException(errorCode, detailMessage)

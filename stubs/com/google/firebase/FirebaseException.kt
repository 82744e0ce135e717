// Stand-in for com.google.firebase.FirebaseException (com.google.android.gms:play-services-basement;
// served, but not in the build's library lock).
package com.google.firebase

/** The base of the Firebase failures. */
open class FirebaseException(message: String) : Exception(message)

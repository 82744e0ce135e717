// Stand-in for Facebook's Android SDK (com.facebook:facebook-login is not in the lock): a sign-in
// service, so a plain stand-in with the members the app calls.
package com.facebook.login

/** Where the Facebook login runs. */
enum class LoginBehavior { NATIVE_WITH_FALLBACK, NATIVE_ONLY, KATANA_ONLY, WEB_ONLY, DIALOG_ONLY }

// Stand-in for Google Identity Services One Tap (com.google.android.gms:play-services-auth is not
// in the lock): a sign-in service, so a plain stand-in with the members the app calls.
package com.google.android.gms.auth.api.identity

/** What One Tap is asked for: here a Google ID token for a server client id. */
class BeginSignInRequest private constructor(val googleIdTokenRequestOptions: GoogleIdTokenRequestOptions) {

    class Builder {
        private var options = GoogleIdTokenRequestOptions.builder().build()

        fun setGoogleIdTokenRequestOptions(options: GoogleIdTokenRequestOptions): Builder = apply { this.options = options }

        fun build(): BeginSignInRequest = BeginSignInRequest(options)
    }

    class GoogleIdTokenRequestOptions private constructor(
        val isSupported: Boolean,
        val serverClientId: String?,
        val filterByAuthorizedAccounts: Boolean,
    ) {
        class Builder {
            private var supported = false
            private var serverClientId: String? = null
            private var filterByAuthorizedAccounts = true

            fun setSupported(supported: Boolean): Builder = apply { this.supported = supported }

            fun setServerClientId(serverClientId: String): Builder = apply { this.serverClientId = serverClientId }

            fun setFilterByAuthorizedAccounts(filter: Boolean): Builder = apply { filterByAuthorizedAccounts = filter }

            fun build() = GoogleIdTokenRequestOptions(supported, serverClientId, filterByAuthorizedAccounts)
        }

        companion object {
            @JvmStatic
            fun builder() = Builder()
        }
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

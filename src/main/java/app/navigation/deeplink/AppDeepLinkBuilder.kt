package app.navigation.deeplink

import m4.q_2

class AppDeepLinkBuilder(val path: String) : (q_2) -> Unit {
    override operator fun invoke(
        navDeepLink: q_2
    ) {
        navDeepLink.b = "streaming://app.streaming.example/$path"
    }
}

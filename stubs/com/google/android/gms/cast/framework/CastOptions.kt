// Stand-in for Google Cast (play-services-cast-framework, not served): the app's Cast options.
package com.google.android.gms.cast.framework

import com.google.android.gms.cast.LaunchOptions
import com.google.android.gms.cast.framework.media.CastMediaOptions

/**
 * Holds the builder's values as given; resumeSavedSession and enableReconnectionService default to
 * false here, while the SDK's builder defaults both to true.
 */
class CastOptions private constructor(
    val receiverApplicationId: String,
    val castMediaOptions: CastMediaOptions?,
    val launchOptions: LaunchOptions?,
    val resumeSavedSession: Boolean,
    val enableReconnectionService: Boolean,
    val stopReceiverApplicationWhenEndingSession: Boolean,
) {
    class Builder {
        private var receiverApplicationId = ""
        private var castMediaOptions: CastMediaOptions? = null
        private var launchOptions: LaunchOptions? = null
        private var resumeSavedSession = false
        private var enableReconnectionService = false
        private var stopReceiverApplicationWhenEndingSession = false

        fun setReceiverApplicationId(id: String) = apply { receiverApplicationId = id }
        fun setCastMediaOptions(options: CastMediaOptions) = apply { castMediaOptions = options }
        fun setLaunchOptions(options: LaunchOptions) = apply { launchOptions = options }
        fun setResumeSavedSession(resume: Boolean) = apply { resumeSavedSession = resume }
        fun setEnableReconnectionService(enable: Boolean) = apply { enableReconnectionService = enable }
        fun setStopReceiverApplicationWhenEndingSession(stop: Boolean) = apply { stopReceiverApplicationWhenEndingSession = stop }
        fun build() = CastOptions(
            receiverApplicationId, castMediaOptions, launchOptions, resumeSavedSession,
            enableReconnectionService, stopReceiverApplicationWhenEndingSession,
        )
    }
}

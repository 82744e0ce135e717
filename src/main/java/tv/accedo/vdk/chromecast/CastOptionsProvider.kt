/*
 * Supplies the Cast framework's options through OptionsProvider, built from mutable companion
 * settings. The image picker and media options are built once, when the companion initialises.
 * getCastOptions reads the flags and receiver id each time it runs, so a change to a flag matters
 * only if it is made before that call. The receiver id comes from a string resource and falls back
 * to the companion value when that resource is empty.
 */
package tv.accedo.vdk.chromecast

import android.content.Context
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.LaunchOptions
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.ImageHints
import com.google.android.gms.cast.framework.media.ImagePicker
import com.google.android.gms.cast.framework.media.NotificationOptions
import com.google.android.gms.common.images.WebImage
import tv.app1001.android.R
import tv.accedo.elevate.app.ui.cast.AlsharCastExpandedActivity as ExpandedControlsActivity

open class CastOptionsProvider : OptionsProvider {
    companion object {
        /**
         * Used only when the chromecast_application_id resource is empty.
         */
        var receiverApplicationId: String = CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID
        var resumeSavedSession: Boolean = true
        var enableReconnectionService: Boolean = true
        var androidTvAppReceiverCompatible: Boolean = true
        var stopReceiverApplicationWhenEndingSession: Boolean = true

        /**
         * castMediaOptions keeps the picker built in init, so assigning a new imagePicker later
         * does not change castMediaOptions.
         */
        lateinit var imagePicker: ImagePicker
        lateinit var castMediaOptions: CastMediaOptions

        init {
            imagePicker = object : ImagePicker() {
                override fun onPickImage(mediaMetadata: MediaMetadata?, hints: ImageHints): WebImage? {
                    // Missing metadata or an empty image list gives null.
                    return if (mediaMetadata == null || !mediaMetadata.images.isNotEmpty()) {
                        null
                    } else {
                        // With one image, or a hint type of 0, the first image is picked;
                        // otherwise the second. For example, three images with hint type 1 give
                        // images[1].
                        if (mediaMetadata.images.size == 1 || hints.type == 0) {
                            mediaMetadata.images[0]
                        } else {
                            mediaMetadata.images[1]
                        }
                    }
                }
            }

            // Tapping the notification and opening the expanded controller both lead to the same
            // activity class.
            castMediaOptions = CastMediaOptions.Builder()
                .setImagePicker(imagePicker)
                .setNotificationOptions(
                    NotificationOptions.Builder()
                        .setTargetActivityClassName(ExpandedControlsActivity::class.java.name)
                        .build(),
                )
                .setExpandedControllerActivityClassName(ExpandedControlsActivity::class.java.name)
                .build()
        }
    }

    /**
     * The media options are the single instance built when the companion initialises; launch
     * options are built from the current flags on each call.
     */
    override fun getCastOptions(context: Context): CastOptions {
        return CastOptions.Builder()
            .setReceiverApplicationId(getReceiverAppId(context))
            .setCastMediaOptions(castMediaOptions)
            .setLaunchOptions(
                LaunchOptions.Builder()
                    .setAndroidReceiverCompatible(androidTvAppReceiverCompatible)
                    .build(),
            )
            .setResumeSavedSession(resumeSavedSession)
            .setEnableReconnectionService(enableReconnectionService)
            .setStopReceiverApplicationWhenEndingSession(stopReceiverApplicationWhenEndingSession)
            .build()
    }

    /**
     * Returning null adds no session providers beyond the Cast one.
     */
    override fun getAdditionalSessionProviders(context: Context): MutableList<SessionProvider>? = null

    open fun getReceiverAppId(context: Context): String {
        val resourcesAppId = context.resources.getString(R.string.chromecast_application_id)
        // An empty resource falls back to receiverApplicationId; any non-empty resource value
        // takes precedence.
        return if (resourcesAppId.isEmpty()) {
            receiverApplicationId
        } else {
            resourcesAppId
        }
    }
}

// Stand-in for Google Cast (play-services-cast-framework, not served): the media options (the
// notification, the expanded controls activity and the image picker).
package com.google.android.gms.cast.framework.media

class CastMediaOptions private constructor(
    val imagePicker: ImagePicker?,
    val notificationOptions: NotificationOptions?,
    val expandedControllerActivityClassName: String?,
) {
    class Builder {
        private var imagePicker: ImagePicker? = null
        private var notificationOptions: NotificationOptions? = null
        private var expandedControllerActivityClassName: String? = null

        fun setImagePicker(picker: ImagePicker) = apply { imagePicker = picker }
        fun setNotificationOptions(options: NotificationOptions) = apply { notificationOptions = options }
        fun setExpandedControllerActivityClassName(name: String) = apply { expandedControllerActivityClassName = name }
        fun build() = CastMediaOptions(imagePicker, notificationOptions, expandedControllerActivityClassName)
    }
}

/** The Cast notification; a tap opens [targetActivityClassName]. */
class NotificationOptions private constructor(val targetActivityClassName: String?) {
    class Builder {
        private var targetActivityClassName: String? = null
        fun setTargetActivityClassName(name: String) = apply { targetActivityClassName = name }
        fun build() = NotificationOptions(targetActivityClassName)
    }
}

/** Picks the image of a media item to show for a use ([ImageHints.type]). */
abstract class ImagePicker {
    abstract fun onPickImage(mediaMetadata: com.google.android.gms.cast.MediaMetadata?, hints: ImageHints): com.google.android.gms.common.images.WebImage?
}

class ImageHints(val type: Int, val widthInPixels: Int, val heightInPixels: Int)

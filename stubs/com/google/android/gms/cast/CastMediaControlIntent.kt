// Stand-in for Google Cast (play-services-cast, not served): the default receiver's id.
package com.google.android.gms.cast

object CastMediaControlIntent {
    const val DEFAULT_MEDIA_RECEIVER_APPLICATION_ID = "CC1AD845"
}

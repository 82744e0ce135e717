// Stand-in for Google Cast (play-services-cast, not served): the metadata of a media item.
package com.google.android.gms.cast

import com.google.android.gms.common.images.WebImage

/**
 * putString stores any key, where the SDK throws for a key that is not of string type.
 */
class MediaMetadata(val mediaType: Int = MEDIA_TYPE_GENERIC) {
    private val strings = mutableMapOf<String, String>()
    val images: MutableList<WebImage> = mutableListOf()

    fun putString(key: String, value: String) { strings[key] = value }

    fun getString(key: String): String? = strings[key]

    fun addImage(image: WebImage) { images.add(image) }

    companion object {
        const val MEDIA_TYPE_GENERIC = 0
        const val MEDIA_TYPE_MOVIE = 1
        const val MEDIA_TYPE_TV_SHOW = 2
        const val MEDIA_TYPE_MUSIC_TRACK = 3
        const val KEY_TITLE = "com.google.android.gms.cast.metadata.TITLE"
        const val KEY_SUBTITLE = "com.google.android.gms.cast.metadata.SUBTITLE"
    }
}

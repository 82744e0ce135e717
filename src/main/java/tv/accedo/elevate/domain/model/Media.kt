/*
 * Sealed Parcelable base pairing a MediaAsset with a watched position.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcelable

sealed class Media : Parcelable {
    abstract val asset: MediaAsset
    abstract val watchedPosition: Long
}

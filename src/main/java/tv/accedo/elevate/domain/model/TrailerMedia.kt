/*
 * Pairs a MediaAsset with a watched position, in milliseconds or whatever unit callers use, as a
 * Media subtype, and parcels both fields in a fixed order.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable

data class TrailerMedia(
    override val asset: MediaAsset,
    override val watchedPosition: Long = 0
): Media() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeParcelable records the asset's class along with its data, so the read side can
        // rebuild it through the TrailerMedia class loader. The Long position follows and is read
        // second.
        parcel.writeParcelable(asset, flags)
        parcel.writeLong(watchedPosition)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrailerMedia> = Creator()
    }

    class Creator : Parcelable.Creator<TrailerMedia> {
        override fun createFromParcel(parcel: Parcel): TrailerMedia {
            return TrailerMedia(
                asset = parcel.readParcelable<MediaAsset>(TrailerMedia::class.java.classLoader)!!,
                watchedPosition = parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<TrailerMedia?> {
            return arrayOfNulls(size)
        }
    }
}

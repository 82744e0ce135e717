/*
 * DownloadMedia pairs a MediaAsset with a playback position and a downloaded file path. It parcels
 * them by hand, with the constructor reading fields in the order writeToParcel writes them.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable

data class DownloadMedia(
    override val asset: MediaAsset,
    override val watchedPosition: Long = 0L,
    val downloadPath: String
) : Parcelable, Media() {
    /**
     * writeParcelable stores the asset's class name first, so readParcelable can rebuild the
     * concrete asset type using this class's loader. A null asset fails the !! check.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<MediaAsset>(DownloadMedia::class.java.classLoader)!!,
        parcel.readLong(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(asset, flags)
        parcel.writeLong(watchedPosition)
        parcel.writeString(downloadPath)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DownloadMedia> {
        override fun createFromParcel(parcel: Parcel): DownloadMedia {
            return DownloadMedia(parcel)
        }

        override fun newArray(size: Int): Array<DownloadMedia?> {
            return arrayOfNulls(size)
        }
    }
}

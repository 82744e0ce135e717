/*
 * Wraps one Int index in a Parcelable key, which CREATOR rebuilds from the Parcel, so a key with
 * index 5 comes back equal to the original.
 */
package tv.accedo.elevate.ui.modular.base

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("BanParcelableUsage")
data class PagingPlaceholderKey(val index: Int) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The single Int written here must match the single readInt in createFromParcel, because
        // nothing else identifies the field.
        out.writeInt(index)
    }

    companion object CREATOR : Parcelable.Creator<PagingPlaceholderKey> {
        override fun createFromParcel(parcel: Parcel): PagingPlaceholderKey = PagingPlaceholderKey(parcel.readInt())

        override fun newArray(size: Int): Array<PagingPlaceholderKey?> = arrayOfNulls(size)
    }
}

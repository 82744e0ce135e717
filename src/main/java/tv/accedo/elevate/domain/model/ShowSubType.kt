/*
 * Defines the two show subtypes and converts them to and from the lowercase strings "tv show" and
 * "series". For Parcels, it converts them by constant name.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
enum class ShowSubType : Parcelable {

    TV_SHOW, SERIES;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the constant name goes into the parcel, and Creator reads it back with valueOf,
        // which throws for a name that matches no constant.
        parcel.writeString(name)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ShowSubType> = Creator()

        fun encodeSubtype(showSubType: ShowSubType): String = when(showSubType) {
            TV_SHOW -> "tv show"
            SERIES -> "series"
        }

        fun getSubtype(stringSubtype: String) : ShowSubType {
            // Matching ignores case, so "TV Show" gives TV_SHOW. Any unmatched string falls back
            // to SERIES instead of failing.
            return when (stringSubtype.lowercase()) {
                "tv show" -> TV_SHOW
                "series" -> SERIES
                else -> SERIES
            }
        }
    }

    class Creator : Parcelable.Creator<ShowSubType> {
        override fun createFromParcel(parcel: Parcel): ShowSubType {
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ShowSubType?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Pairs a rating with its scheme for parceling and serialization, with both fields defaulting to
 * empty.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
@kotlinx.serialization.Serializable
data class ParentalRating(val scheme: String = "", val rating: String = "") : Parcelable, Serializable

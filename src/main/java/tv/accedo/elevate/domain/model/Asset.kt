/*
 * Declares the fields every catalog asset shares; implementations must be Android-parcelable,
 * Java-serializable and, as a sealed hierarchy, kotlinx-serializable.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcelable
import java.io.Serializable

@kotlinx.serialization.Serializable
sealed interface Asset : Parcelable, Serializable {
    val id: String
    val title: String
    val description: String
    val images: List<Image>
    val isFavorite: Boolean
}

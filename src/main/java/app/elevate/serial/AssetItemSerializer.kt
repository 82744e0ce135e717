/*
 * Turns one JSON object into an AssetItem by reading the raw JSON tree, not the descriptor's
 * fields. It maps displaytext, actiondata, template and the first image's fileUrl, and absent or
 * wrongly shaped values fall back to empty strings. It only decodes, and ContainerSerializer uses
 * it for each entry of a container's items array.
 */
package app.elevate.serial

import control.model.AssetItem
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object AssetItemSerializer : KSerializer<AssetItem> {
    /**
     * Describes four fields, but deserialize never reads it, so these names need not match the
     * JSON keys used below.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("AssetItem") {
            element<String>("type")
            element<String>("id")
            element<String>("title")
            element<String>("imageUrl")
        }

    override fun deserialize(decoder: Decoder): AssetItem {
        val jsonObject = (decoder as JsonDecoder).decodeJsonElement().jsonObject

        val title = jsonObject["displaytext"]?.jsonPrimitive?.content ?: ""

        // getValue throws on a missing key and jsonPrimitive throws on an array or object;
        // runCatching turns either case into an empty id.
        val id = kotlin.runCatching {
            jsonObject.getValue("actiondata").jsonPrimitive.content
        }.getOrDefault("")

        val template = kotlin.runCatching {
            jsonObject.getValue("template").jsonPrimitive.content
        }.getOrDefault("")

        // The image URL comes from the first entry of the image array
        val image = kotlin.runCatching {
            jsonObject.getValue("image").jsonArray
                .firstOrNull()
                ?.jsonObject
                ?.get("fileUrl")
                ?.jsonPrimitive
                ?.content ?: ""
        }.getOrDefault("")

        // The template picks the type, so "season" gives SEASON; an unknown or missing template
        // (empty string) becomes MOVIE, as "movie" does.
        val itemType = when (template) {
            "series" -> AssetItem.Type.SHOW
            "season" -> AssetItem.Type.SEASON
            "episode" -> AssetItem.Type.EPISODE
            "movie" -> AssetItem.Type.MOVIE
            "category" -> AssetItem.Type.CATEGORY
            "series-category" -> AssetItem.Type.SHOW_CATEGORY
            else -> AssetItem.Type.MOVIE
        }

        return AssetItem(
            type = itemType,
            id = id,
            title = title,
            imageUrl = image,
        )
    }

    /**
     * Encoding is not supported and always throws IllegalStateException through error.
     */
    override fun serialize(encoder: Encoder, value: AssetItem) {
        error("Serialization is not supported")
    }
}

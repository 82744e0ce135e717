/*
 * Builds a Container from a JSON object. The template string selects a layout enum and also sets
 * the isViewAll flag, displaytext and query become title and query, and the items array is decoded
 * entry by entry with AssetItemSerializer. Missing keys default to empty strings or an empty list.
 * PageSerializer calls this for each element of a page's containers array, and errors raised here
 * are not caught in this file.
 */
package app.elevate.serial

import control.model.AssetItem
import control.model.Container
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object ContainerSerializer : KSerializer<Container> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("custom.elevatemap.container") {
            element<String>("title")
            element<Container.Template>("template")
            element<Boolean>("isViewAll")
            element<List<AssetItem>>("items")
            element<String>("query")
        }

    override fun deserialize(decoder: Decoder): Container {
        // The cast requires a JSON decoder; any other format fails with a ClassCastException
        // before any field is read.
        val jsonObject = (decoder as JsonDecoder).decodeJsonElement().jsonObject

        val template = kotlin.runCatching {
            jsonObject.getValue("template").jsonPrimitive.content
        }.getOrDefault("")

        val title = kotlin.runCatching {
            jsonObject.getValue("displaytext").jsonPrimitive.content
        }.getOrDefault("")

        val query = jsonObject["query"]?.jsonPrimitive?.content ?: ""

        // This is not wrapped in runCatching, so an items value that is not an array, or an entry
        // that is not an object, throws out of deserialize. Decoding uses the default Json
        // instance rather than a shared configured one.
        val items = jsonObject["items"]?.let {
            Json.decodeFromJsonElement(
                ListSerializer(AssetItemSerializer),
                it.jsonArray
            )
        } ?: emptyList()

        // Unknown templates fall back to a portrait carousel
        val templateType = when (template) {
            "elevate-hero-banner" -> Container.Template.HERO_BANNER
            "elevate-carousel-portrait" -> Container.Template.CAROUSEL_PORTRAIT
            "elevate-carousel-wide", "elevate-carousel-view-all-wide" -> Container.Template.CAROUSEL_WIDE
            "elevate-carousel-categories", "elevate-carousel-category" -> Container.Template.CAROUSEL_CATEGORY
            "elevate-carousel-category-wide" -> Container.Template.CAROUSEL_CATEGORY_WIDE
            "elevate-carousel-category-portrait" -> Container.Template.CAROUSEL_CATEGORY_PORTRAIT
            "elevate-continue-watching" -> Container.Template.CONTINUE_WATCHING
            "elevate-grid-vertical-portrait" -> Container.Template.GRID_VERTICAL_PORTRAIT
            "elevate-grid-vertical-wide" -> Container.Template.GRID_VERTICAL_WIDE
            "elevate-grid-horizontal-portrait" -> Container.Template.GRID_HORIZONTAL_PORTRAIT
            "elevate-grid-horizontal-wide" -> Container.Template.GRID_HORIZONTAL_WIDE
            else -> Container.Template.CAROUSEL_PORTRAIT
        }

        // The flag is read from the raw string, not the enum, so "elevate-carousel-view-all-wide"
        // gives CAROUSEL_WIDE with isViewAll true. An unknown "x-view-all" still sets true while
        // its layout falls back to CAROUSEL_PORTRAIT.
        val isViewAll = template.contains("view-all")

        return Container(
            title = title,
            template = templateType,
            isViewAll = isViewAll,
            items = items,
            query = query
        )
    }

    /**
     * Encoding is not supported and always throws.
     */
    override fun serialize(encoder: Encoder, value: Container) {
        error("Serialization is not supported")
    }
}

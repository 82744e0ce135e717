/*
 * Decodes a JSON page into Page2. It reads the _meta id, display text, content text and a template
 * enum, nested menu items through MenuItemSerializer, containers through ContainerSerializer and a
 * theme map of color ints. Menus and pages nest recursively, since each menu entry holds its own
 * page decoded back through this object. Failures are handled unevenly: menu decoding falls back
 * to an empty list, while errors from containers or theme colors reach the caller, where
 * MenuItemSerializer replaces the page with Page.DEFAULT.
 */
package app.elevate.serial

import control.model.Container
import control.model.NavMenu
import control.model.Page2 as Page
import app.json.AppJson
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

object PageSerializer : KSerializer<Page> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("custom.elevatemap.page") {
            element<String>("id")
            element<String>("title")
            element<Page.Template>("template")
            element<List<NavMenu>>("menuItems")
            element<List<Container>>("containerList")
            element<Map<String, Int>>("colorsMap")
        }

    override fun deserialize(decoder: Decoder): Page {
        val jsonObject = (decoder as JsonDecoder).decodeJsonElement().jsonObject

        // _meta and its id are optional; without either, the page id is an empty string.
        val metaElement = jsonObject["_meta"]?.jsonObject

        val id = metaElement?.get("id")

        val pageId = id?.jsonPrimitive?.content ?: ""

        val template = kotlin.runCatching {
            jsonObject.getValue("template").jsonPrimitive.content
        }.getOrDefault("")

        val title = jsonObject["displaytext"]?.jsonPrimitive?.content ?: ""

        val contentText = jsonObject["contentText"]?.jsonPrimitive?.content ?: ""

        // Expects menu to be an object whose items key holds the array. Any exception here,
        // including one raised by a single entry, discards the whole list and gives an empty one
        // rather than failing the page.
        val menuItems = kotlin.runCatching {
            jsonObject["menu"]?.let {
                val sections = it.jsonObject["items"]?.jsonArray
                sections?.let {
                    AppJson.format.decodeFromJsonElement(
                        ListSerializer(MenuItemSerializer),
                        it
                    )
                }
            } ?: emptyList()
        }.getOrDefault(emptyList())

        // Unlike the menu block, this is not wrapped, so one malformed container makes the whole
        // page decode throw.
        val containers = jsonObject["containers"]?.let {
            Json.decodeFromJsonElement(
                ListSerializer(ContainerSerializer),
                it.jsonArray
            )
        } ?: emptyList()

        // Every theme entry except the metadata is a color string
        val themeJson = jsonObject["theme"]?.let {
            val theme = it.jsonObject

            // Each remaining key maps to a parsed ARGB int, so "#FF0000" gives 0xFFFF0000.
            // parseColor throws IllegalArgumentException on a string it does not recognize, and
            // jsonPrimitive throws on a value that is not a primitive.
            theme.filterNot {
                it.key == "_meta" || it.key == "title"
            }.mapValues { (_, element) ->
                val color = element.jsonPrimitive.content
                android.graphics.Color.parseColor(color)
            }
        } ?: emptyMap()

        // An unknown or missing template maps to EMPTY instead of failing.
        val template2 = when (template) {
            "elevate-movie-detail" -> Page.Template.MOVIE_DETAIL
            "elevate-show-detail" -> Page.Template.SHOW_DETAIL
            "elevate-modular-ui" -> Page.Template.MODULAR
            "elevate-my-content" -> Page.Template.MY_CONTENT
            "elevate-downloads" -> Page.Template.DOWNLOADS
            "elevate-profile" -> Page.Template.PROFILE
            "elevate-search" -> Page.Template.SEARCH
            "elevate-filter" -> Page.Template.FILTER
            "elevate-more" -> Page.Template.MORE
            "elevate-language-selector" -> Page.Template.LANGUAGE_SELECTOR
            "elevate-category" -> Page.Template.CATEGORY
            "elevate-sign-in" -> Page.Template.SIGN_IN
            "elevate-epg" -> Page.Template.EPG
            "elevate-program-detail" -> Page.Template.PROGRAM_DETAIL
            "elevate-terms" -> Page.Template.TERMS_AND_COND
            "elevate-help" -> Page.Template.HELP
            "elevate-view-all" -> Page.Template.VIEW_ALL
            "elevate-more-section" -> Page.Template.MORE_SETTINGS
            else -> Page.Template.EMPTY
        }

        return Page(
            id = pageId,
            title = title,
            template = template2,
            contentText = contentText,
            menuItems = menuItems,
            containerList = containers,
            colorsMap = themeJson
        )
    }

    /**
     * Encoding is not implemented and always throws.
     */
    override fun serialize(encoder: Encoder, value: Page) {
        error("Serialization is not supported")
    }
}

/*
 * Converts one JSON menu entry into a NavMenu: the icon label (lowercased), the display text, two
 * authentication flags and a nested page decoded with PageSerializer. Each field is read under
 * runCatching, so a missing or malformed value gives an empty string, false or Page.DEFAULT
 * instead of an exception. PageSerializer decodes its menu list through this serializer.
 */
package app.elevate.serial

import control.model.NavMenu
import control.model.Page2 as Page
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object MenuItemSerializer : KSerializer<NavMenu> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("custom.elevatemap.menu") {
            element<String>("title")
            element<String>("icon")
            element<Page>("page")
            element<Boolean>("hiddenWhenUserAuthenticated")
            element<Boolean>("requireAuthentication")
        }

    override fun deserialize(decoder: Decoder): NavMenu {
        val jsonObject = (decoder as JsonDecoder).decodeJsonElement().jsonObject

        val icon = kotlin.runCatching {
            // Lowercased so that labels such as "Home" and "HOME" both become "home".
            jsonObject.getValue("viaIconLabel").jsonPrimitive.content.lowercase()
        }.getOrDefault("")

        val title = kotlin.runCatching {
            jsonObject.getValue("displaytext").jsonPrimitive.content
        }.getOrDefault("")

        // Any failure in the nested page gives Page.DEFAULT. This includes a bad theme color
        // or a malformed container, which PageSerializer does not catch.
        val page = kotlin.runCatching {
            // Uses the default Json instance, while PageSerializer decodes its own menu list
            // through AppJson.format.
            Json.decodeFromJsonElement(
                PageSerializer,
                jsonObject.getValue("page").jsonObject
            )
        }.getOrElse { Page.DEFAULT }

        val hiddenWhenUserAuthenticated = kotlin.runCatching {
            // boolean throws when the content is not a boolean literal, such as "yes", so such a
            // value reads as false, the same as an absent key.
            jsonObject.getValue("hiddenWhenAuth").jsonPrimitive.boolean
        }.getOrDefault(false)

        val requireAuthentication = kotlin.runCatching {
            jsonObject.getValue("requireauthentication").jsonPrimitive.boolean
        }.getOrDefault(false)

        return NavMenu(
            title = title,
            icon = icon,
            page = page,
            hiddenWhenUserAuthenticated = hiddenWhenUserAuthenticated,
            requireAuthentication = requireAuthentication
        )
    }

    /**
     * Encoding is not supported and always throws.
     */
    override fun serialize(encoder: Encoder, value: NavMenu) {
        error("Serialization is not supported")
    }
}

/*
 * Serializable page with a template, text, containers and a string-to-integer colour map; every
 * field has a default, so each may be omitted.
 */
package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

@Serializable
data class EntitledPage(
    val id: String = "",
    val title: String = "",
    val template: Page.Template = Page.Template.EMPTY,

    val contentText: String = "",
    val containerList: List<Container> = listOf(),

    val colorsMap: Map<String, Int> = mapOf(),
)

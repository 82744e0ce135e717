/*
 * Serializable page description where every field has a default, so Page2() is an empty page with
 * the EMPTY template; pages nest because each NavMenu in menuItems points to another Page2.
 */
package control.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("tv.accedo.elevate.data.control.model.Page")
data class Page2(
    val id: String = "",
    val title: String = "",
    val template: Template = Template.EMPTY,
    val contentText: String = "",
    val menuItems: List<NavMenu> = emptyList(),
    val containerList: List<Container> = emptyList(),
    val colorsMap: Map<String, Int> = emptyMap()
) {
    companion object {
        /**
         * DEFAULT is one shared instance built by Page2(); data class equality makes any
         * all-default page equal to it.
         */
        @JvmField
        val DEFAULT = Page2()
    }

    @Serializable
    @SerialName("tv.accedo.elevate.data.control.model.Page.Template")
    enum class Template {
        MODULAR,
        FILTER,
        MY_CONTENT,
        EPG,
        SEARCH,
        SHOW_DETAIL,
        MOVIE_DETAIL,
        PROGRAM_DETAIL,
        PROFILE,
        CATEGORY,
        VIEW_ALL,
        SIGN_IN,
        DOWNLOADS,
        MORE,
        MORE_SETTINGS,
        LANGUAGE_SELECTOR,
        TERMS_AND_COND,
        HELP,
        EMPTY
    }
}

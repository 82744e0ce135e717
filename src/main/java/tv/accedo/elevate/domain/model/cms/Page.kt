/*
 * Describes a CMS page as a serializable value where every property has a default, so decoding
 * tolerates absent fields and Page() gives a blank page with Template.EMPTY.
 */
package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

@Serializable
data class Page(
    val id: String = "",
    val title: String = "",
    val template: Template = Template.EMPTY,
    val contentText: String = "",
    val navigationMenus: List<TopNavigationMenu> = emptyList(),
    val containerList: List<Container> = emptyList(),
    val colorsMap: Map<String, Int> = emptyMap(),
    val entitledPage: EntitledPage? = null,
) {
    companion object {
        /**
         * Shared blank page from all defaults, equal to any argument-free Page() by data-class
         * equality.
         */
        val EMPTY: Page = Page()
    }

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
        PLAYER,
        LANGUAGE_SELECTOR,
        TERMS_AND_COND,
        HELP,
        EMPTY;

        /**
         * The empty companion still lets extensions be called as Template.name.
         */
        companion object
    }

}

package menu

import app.navigation.menu.NavItem
import app.navigation.menu.SubNavItem
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.cms.SubNavigationRoute
import tv.accedo.elevate.domain.model.cms.TopNavigationMenu

/**
 * Maps the CMS menu entries to the app's [NavItem]. Pages the app opens under a fixed route
 * (sign-in, profile, language, help, terms, TV guide, search) get that route; any other page is
 * reached by its id.
 */
class MenuItemMapper {

    fun map(menu: TopNavigationMenu): NavItem = NavItem(
        title = menu.title,
        icon = menu.icon,
        route = routeOf(menu.page),
        page = menu.page,
        requiresLogin = menu.requireAuthentication,
        hideWhenLoggedOut = menu.hiddenWhenUserAuthenticated,
    )

    fun map(route: SubNavigationRoute): SubNavItem =
        SubNavItem(title = route.title, route = route.route.ifEmpty { routeOf(route.page) }, page = route.page)

    private fun routeOf(page: Page): String = when (page.template) {
        Page.Template.SIGN_IN -> "sign-in"
        Page.Template.PROFILE -> "profile"
        Page.Template.LANGUAGE_SELECTOR -> "language"
        Page.Template.HELP -> "help"
        Page.Template.TERMS_AND_COND -> "terms_and_conditions"
        Page.Template.EPG -> "epg"
        Page.Template.SEARCH -> "search_destination"
        else -> page.id
    }
}

package app.navigation2

import androidx.compose.foundation.layout.PaddingValues
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import downloads2.DownloadsNavDestination
import app.navigation.AppNavigator
import app.navigation.menu.NavItem
import app.navigation.menu.SubNavItem
import app.pages.HelpPage
import app.pages.TermsPage
import app.pages.addPageDestination
import menu.MenuItemMapper
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.Page

/**
 * The main screen's inner graph, "navigation_destination", opening on [startingDestination]'s
 * route. Every page the menus lead to (the bar's items, the pages their pages list, such as the
 * More page's entries, and the sub-navigation routes) is registered once under its route, by its
 * template; a page whose template has no screen here yet opens blank. A template's screen is one
 * branch of the `when`, such as `Page.Template.MODULAR -> composable(route) { ... }`.
 */
fun NavGraphBuilder.mainNavGraph(
    startingDestination: NavItem,
    navigationMenuItems: List<NavItem>,
    subNavigationItems: List<SubNavItem>,
    appNavigator: AppNavigator,
    openPlayer: (Media) -> Unit,
    recommendationsEnabled: Boolean,
    innerPadding: PaddingValues,
    searchEnabled: Boolean,
    onNewLanguageSet: (String) -> Unit,
    onRetryAppInit: () -> Unit,
    authState: AuthState,
    modifiedNavItems: List<NavItem>,
) {
    val mapper = MenuItemMapper()
    val menuPages = (listOf(startingDestination) + navigationMenuItems + modifiedNavItems)
        .flatMap { item -> listOf(item) + item.page.navigationMenus.map { mapper.map(it) } }
        .map { it.route to it.page }
    val pages = (menuPages + subNavigationItems.map { it.route to it.page })
        .filter { (route, _) -> route.isNotEmpty() }
        .distinctBy { (route, _) -> route }
    navigation(startDestination = startingDestination.route, route = "navigation_destination") {
        pages.forEach { (route, page) ->
            when (page.template) {
                Page.Template.HELP -> addPageDestination(page, HelpPage.instance, UpPressAction(appNavigator))
                Page.Template.TERMS_AND_COND -> addPageDestination(page, TermsPage.instance, UpPressAction(appNavigator))
                Page.Template.DOWNLOADS -> composable(route) { DownloadsNavDestination(openPlayer)(it) }
                // The screens of the other templates come with their issues; until then their tab
                // opens blank, so every route of the bar can be reached.
                else -> composable(route) { }
            }
        }
    }
}

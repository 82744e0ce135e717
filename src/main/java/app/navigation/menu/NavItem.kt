package app.navigation.menu

import tv.accedo.elevate.domain.model.cms.Page

/**
 * One entry of the app's menus (bottom bar, More and settings lists), made from the CMS
 * `TopNavigationMenu` by `menu.MenuItemMapper`. [route] is the destination the entry opens.
 */
data class NavItem(
    val title: String,
    val icon: String,
    val route: String,
    val page: Page,
    val requiresLogin: Boolean = false,
    val hideWhenLoggedOut: Boolean = false,
)

/**
 * A CMS `SubNavigationRoute`: a page reached by its own [route] rather than from the bottom bar.
 */
data class SubNavItem(
    val title: String,
    val route: String,
    val page: Page,
)

/**
 * The bar's "More" entry, put in at the fifth place when the menu has more than five items; its
 * page lists the items after the fifth.
 */
val MoreItem = NavItem(
    title = "",
    icon = "settings",
    route = "more",
    page = Page(id = "more", template = Page.Template.MORE),
)

package app.navigation2

import androidx.compose.foundation.layout.PaddingValues
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.hilt.navigation.compose.hiltViewModel
import app.auth.SignInProviders
import app.login.PhoneVerificationScreen
import app.login.otp.LoginDialog
import app.screens.addLanguageSelectorDestination
import app.screens.addProfileDestination
import downloads2.DownloadsNavDestination
import app.navigation.AppNavigator
import app.navigation.menu.MoreItem
import app.navigation.menu.NavItem
import app.navigation.menu.SubNavItem
import app.page.PageRoute
import app.pages.HelpPage
import app.category.nav.CategoryNavDestination
import app.epg.EpgTabs
import app.category.nav.CategoryRoute
import app.category.nav.ViewAllNavDestination
import app.category.nav.ViewAllRoute
import app.programdetails.ChannelIdArgConfig
import app.programdetails.EndTimeArgConfig
import app.programdetails.ProgramDetailsRoute
import app.programdetails.ProgramIdArgConfig
import app.programdetails.ProgramRouteDefinition
import app.programdetails.StartTimeArgConfig
import app.programdetails.TodayProgramDetailsRoute
import showdetails.ShowDetailsDestination
import showdetails.ShowRoute
import app.navigation.screens.BooleanArgumentBuilder
import app.navigation.screens.PageScreenRoute
import app.navigation.screens.StringArgumentBuilder
import androidx.compose.runtime.rememberUpdatedState
import androidx.navigation.navArgument
import feature.modularpage.ModularPageContent
import app.pages.TermsPage
import app.pages.addPageDestination
import com.google.accompanist.pager.ExperimentalPagerApi
import cyneren.LogProgramClick
import cyneren.ProgramListScreen
import menu.MenuItemMapper
import search.SearchNavGraphBuilder
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.Page

/**
 * The main screen's inner graph, "navigation_destination", opening on [startingDestination]'s
 * route. Every page the menus lead to (the bar's items, the pages their pages list, such as the
 * More page's entries, and the sub-navigation routes) is registered once under its route, by its
 * template; a page whose template has no screen here opens blank. A template's screen is one
 * branch of the `when`, such as `Page.Template.MODULAR -> composable(route) { ... }`.
 */
@OptIn(ExperimentalPagerApi::class)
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
                // The TV guide: a program opens its details (tracked as an EPG item click), the
                // current channel's tab plays what airs now.
                Page.Template.EPG -> composable(route, deepLinks = EpgTabs.tabs) {
                    ProgramListScreen(page, onProgramClick = LogProgramClick(appNavigator::navigateToDetail), openPlayer = openPlayer)
                }
                Page.Template.HELP -> addPageDestination(page, HelpPage.instance, UpPressAction(appNavigator))
                Page.Template.TERMS_AND_COND -> addPageDestination(page, TermsPage.instance, UpPressAction(appNavigator))
                Page.Template.SIGN_IN -> composable(route, deepLinks = SignInProviders.providers) {
                    PhoneVerificationScreen(
                        page, model = hiltViewModel(), onPhoneValidated = OtpRouteNavigation(appNavigator),
                        onLoginSuccess = UpPressAction(appNavigator), onDismiss = UpPressAction(appNavigator),
                    )
                }
                Page.Template.PROFILE -> addProfileDestination(
                    page, onLanguageBack = UpPressAction(appNavigator), onBack = UpPressAction(appNavigator),
                    onNewLanguageSet = onNewLanguageSet, onProfileAction = { appNavigator.push("profile/languageSelection", true) },
                )
                Page.Template.LANGUAGE_SELECTOR -> addLanguageSelectorDestination(UpPressAction(appNavigator), onNewLanguageSet)
                // The More page and its sections (the Settings page) list their menu with the login
                // row; the bar's own More entry (MainScreen puts it in for a menu of more than five
                // items) lists the items the bar leaves out.
                Page.Template.MORE, Page.Template.MORE_SETTINGS -> if (page == MoreItem.page) composable(route) {
                    HomeItemsSection(HomeItemsSupplier(rememberUpdatedState(modifiedNavItems)), appNavigator::push)(it)
                } else composable(route) {
                    SettingsMenuComposable(
                        NavItem("", "", route, page), appNavigator::push, rememberUpdatedState(authState),
                        onMenuClick = { appNavigator.push("sign-in", true) }, onSignOut = {},
                    )(it)
                }
                Page.Template.DOWNLOADS -> composable(route) { DownloadsNavDestination(openPlayer)(it) }
                // The user's lists; an item opens its details, retry leaves the page.
                Page.Template.MY_CONTENT -> composable(route) {
                    PageRoute(onRetry = UpPressAction(appNavigator), onAssetClick = appNavigator::navigateToDetail, onIndexClick = {}, page = page)(it)
                }
                // A page of content rows (the home page): an item opens its details, a Continue
                // Watching item plays, "See all" opens the row's grid, the top bar searches or signs in.
                Page.Template.MODULAR -> composable(route) {
                    ModularPageContent(
                        onAssetClick = appNavigator::navigateToDetail, onAssetFocus = { AppNavigator.openPlayerFor(openPlayer, it) },
                        onRetry = onRetryAppInit, onContainerClick = appNavigator::navigateToSeeAll, showTitle = searchEnabled,
                        onPlayClick = { appNavigator.push("search_destination", true) },
                        onRefresh = { appNavigator.push("sign-in", true) }, authState = rememberUpdatedState(authState), page = page,
                    )
                }
                // The details routes AppNavigator.navigateToDetail pushes, under the pages the CMS maps to them.
                Page.Template.MOVIE_DETAIL -> composable(
                    "movie/{assetId}?autoPlay={autoPlay}",
                    arguments = listOf(navArgument("assetId", StringArgumentBuilder), navArgument("autoPlay", BooleanArgumentBuilder)),
                ) {
                    PageScreenRoute(
                        page, onBack = UpPressAction(appNavigator), onAssetClick = appNavigator::navigateToDetail, onMediaClick = openPlayer,
                        onPrimaryAction = { appNavigator.push("sign-in", true) }, onSecondaryAction = {},
                        onContainerClick = appNavigator::navigateToSeeAll, autoPlay = false,
                    )(it)
                }
                Page.Template.SHOW_DETAIL -> composable(ShowRoute.routePattern, ShowRoute.navArguments, ShowRoute.deepLinks) {
                    ShowDetailsDestination(
                        page, onBackClick = UpPressAction(appNavigator), onAssetClick = appNavigator::navigateToDetail,
                        onMediaClick = openPlayer, onPlayClick = { appNavigator.push("sign-in", true) }, onRetryClick = {},
                        onContainerClick = appNavigator::navigateToSeeAll, autoPlay = false,
                    )(it)
                }
                // A program of the guide, and a channel's program of today (the channel's details).
                Page.Template.PROGRAM_DETAIL -> {
                    composable(
                        "program/{channelId}?program={programId}&startTime={start}&endTime={end}",
                        listOf(
                            navArgument("channelId", ChannelIdArgConfig), navArgument("programId", ProgramIdArgConfig),
                            navArgument("start", StartTimeArgConfig), navArgument("end", EndTimeArgConfig),
                        ),
                        ProgramRouteDefinition.routes,
                    ) {
                        ProgramDetailsRoute(
                            page, UpPressAction(appNavigator), appNavigator::navigateToDetail, openPlayer,
                            { appNavigator.push("sign-in", true) }, {}, appNavigator::navigateToSeeAll, authState.isLoggedIn,
                        )(it)
                    }
                    composable("channel/{channelId}", listOf(navArgument("channelId", ChannelIdArgConfig))) {
                        TodayProgramDetailsRoute(
                            page, UpPressAction(appNavigator), appNavigator::navigateToDetail, openPlayer,
                            { appNavigator.push("sign-in", true) }, {}, appNavigator::navigateToSeeAll, authState.isLoggedIn,
                        )(it)
                    }
                }
                Page.Template.CATEGORY -> composable(
                    "category/{categoryId}?type={categoryType}&title={categoryTitle}",
                    CategoryNavDestination.categoryArguments, CategoryNavDestination.categoryRoutes,
                ) {
                    CategoryRoute(page, UpPressAction(appNavigator), appNavigator::navigateToDetail)(it)
                }
                // A row's "See all" grid; a Continue Watching item plays.
                Page.Template.VIEW_ALL -> composable(ViewAllNavDestination.viewAllRoutePattern, ViewAllNavDestination.viewAllArguments) {
                    ViewAllRoute(
                        page, UpPressAction(appNavigator), { AppNavigator.openPlayerFor(openPlayer, it) }, appNavigator::navigateToDetail,
                    )(it)
                }
                // A template with no screen here opens blank, so every route of the bar can be reached.
                else -> composable(route) { }
            }
        }
        // The code screen the sign-in page opens with the number the code went to; a right code
        // leaves it and the sign-in page together.
        if (pages.any { (_, page) -> page.template == Page.Template.SIGN_IN }) {
            composable("otp-validation/{full_number}/{phone_number}/{country_code}") { entry ->
                val arguments = entry.arguments
                LoginDialog(
                    fullNumber = arguments?.getString("full_number").orEmpty(),
                    phoneNumber = arguments?.getString("phone_number").orEmpty(),
                    countryCode = arguments?.getString("country_code").orEmpty(),
                    onLoginSuccess = { appNavigator.navController.popBackStack("sign-in", inclusive = true) },
                    onDismiss = UpPressAction(appNavigator),
                )
            }
        }
        // The search, where the configuration turns it on; a picked result opens its details.
        if (searchEnabled) SearchNavGraphBuilder(UpPressAction(appNavigator), DetailRefFunction(appNavigator))(this)
    }
}

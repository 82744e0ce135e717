/*
 * Maps the served configuration into menu items and checks the order of the top bar's routes. It
 * also checks the More page's sub-menu, taken from the page whose template is MORE. mainNavGraph
 * is then hosted in a bare NavHost, and pages are opened by route through an AppNavigator. The
 * navigator is created inside the composition and kept in a lateinit. Because of that, pushes and
 * up-presses can only run after setContent, and they run on the UI thread.
 */
package app.navigation2

import testing.ServerTest
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.navigation.AppNavigator
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.rememberBottomSheetNavigator
import menu.MenuItemMapper
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import snackbar.SnackbarManager
import testing.configuredApp
import theme.AppTheme
import theme.appColors
import theme.appTypography
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.cms.Page

/** The served menu mapped to the app's menu items; its pages open in the main graph and back. */
@OptIn(ExperimentalMaterialNavigationApi::class)
@RunWith(RobolectricTestRunner::class)
class MainNavGraphTest : ServerTest() {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun theServedMenuPagesOpenAndGoBack() {
        val config = configuredApp().provideConfigService().config
        val mapper = MenuItemMapper()
        val bar = config.topNavigationRoutes.map { mapper.map(it) }
        // Pins the top bar's route order as served; a change in the served menu or the mapper
        // fails here first.
        assertEquals(listOf("page-home", "epg", "page-my-content", "page-downloads", "page-more"), bar.map { it.route })
        val more = bar.first { it.page.template == Page.Template.MORE }.page.navigationMenus.map { mapper.map(it) }
        assertEquals(listOf("sign-in", "profile", "page-settings", "language", "help", "terms_and_conditions"), more.map { it.route })
        // The graph is given the help item first, and the help text shows before any navigation.
        val help = more.first { it.route == "help" }

        lateinit var navigator: AppNavigator
        compose.setContent { AppTheme(appColors, appTypography) {
            val navController = rememberNavController()
            navigator = AppNavigator(
                rememberScaffoldState(), rememberBottomSheetNavigator(), navController, SnackbarManager,
                LocalContext.current.resources, rememberCoroutineScope()
            )
            NavHost(navController, "navigation_destination") {
                mainNavGraph(
                    help, bar, config.subNavigationRoutes.map { mapper.map(it) }, navigator, {}, true,
                    PaddingValues(), true, {}, {}, AuthState.LoggedOut, bar
                )
            }
        } }
        compose.onNodeWithText("Questions about your account", substring = true).assertExists()

        // Pushes the terms page over help, on the UI thread where navigation has to run.
        compose.runOnUiThread { navigator.push("terms_and_conditions", true) }
        compose.onNodeWithText("Terms and conditions").assertExists()
        compose.onNodeWithText("you agree to watch responsibly", substring = true).assertExists()

        // upPress pops the terms page, so the help text shows again.
        compose.runOnUiThread { navigator.upPress() }
        compose.onNodeWithText("Questions about your account", substring = true).assertExists()
    }
}

/*
 * Renders only the bottom bar, under a nav host built from the served configuration's top routes,
 * with each route showing a plain "<title> screen" text. MenuItemMapper turns the config's routes
 * into the tab labels and routes. The selection lambda compares each item's route with the current
 * back stack entry's destination, which is how a tapped tab becomes selected. Analytics are
 * checked by taking only the events recorded after the tap.
 */
package app.navigation2

import testing.ServerTest
import androidx.compose.foundation.layout.Column
import androidx.compose.material.BottomNavigation
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.navigation.AppNavigator
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.rememberBottomSheetNavigator
import com.google.firebase.analytics.FirebaseAnalytics
import menu.MenuItemMapper
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import snackbar.SnackbarManager
import testing.configuredApp
import theme.AppTheme
import theme.appColors
import theme.appTypography

/**
 * The bottom bar shows the served menu; tapping a tab opens its route, selects the tab and tracks
 * the menu click. The tabs' own screens come with their issues, so the test graph gives the bar's
 * routes a plain title.
 */
@OptIn(ExperimentalMaterialNavigationApi::class)
@RunWith(RobolectricTestRunner::class)
class BottomBarTest : ServerTest() {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun theServedMenuShowsAndATappedTabIsSelected() {
        val config = configuredApp().provideConfigService().config
        val mapper = MenuItemMapper()
        // The same mapper the app uses, so the tabs' titles and routes follow what the local
        // server serves.
        val items = config.topNavigationRoutes.map { mapper.map(it) }
        val firebase = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())

        compose.setContent { AppTheme(appColors, appTypography) {
            val navController = rememberNavController()
            val navigator = AppNavigator(
                rememberScaffoldState(), rememberBottomSheetNavigator(), navController, SnackbarManager,
                LocalContext.current.resources, rememberCoroutineScope()
            )
            // Observed as state, so the bar recomposes with the new selection once navigation
            // changes the back stack.
            val entry by navController.currentBackStackEntryAsState()
            Column {
                // Starts on the first item's route, which is why Home is selected before any tap.
                NavHost(navController, items.first().route) {
                    items.forEach { item -> composable(item.route) { Text("${item.title} screen") } }
                }
                BottomNavigation {
                    // BottomNavigationContent returns row content, which is invoked here with the
                    // bar's row scope.
                    BottomNavigationContent(items, { it.route == entry?.destination?.route }, navigator, LocalContext.current)(this)
                }
            }
        } }

        listOf("Home", "TV Guide", "My content", "Downloads").forEach { compose.onNodeWithText(it).assertExists() }
        compose.onNodeWithText("More").assertExists()
        compose.onNodeWithText("Home screen").assertExists()
        compose.onNodeWithText("Home").assertIsSelected()

        // Counts the events before the tap, so only those the tap causes are compared.
        val before = firebase.events.size
        compose.onNodeWithText("TV Guide").performClick()
        compose.onNodeWithText("TV Guide screen").assertExists()
        compose.onNodeWithText("TV Guide").assertIsSelected()
        compose.onNodeWithText("Home").assertIsNotSelected()
        // The tap logs a screen change and then the menu click, in that order.
        assertEquals(listOf("screen_change", "action_click_menu"), firebase.events.drop(before).map { it.name })
    }
}

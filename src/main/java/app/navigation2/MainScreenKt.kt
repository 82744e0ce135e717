/*
 * Builds the main Compose screen: a navigator is made from the scaffold state, bottom-sheet
 * navigator, nav controller, snackbar object, resources and coroutine scope, then shared by the
 * bottom bar, the nav graph and the deep-link effect. Cast, network, auth and cast-error flows are
 * collected into state, and the auth state decides which menu entries the bottom bar and
 * mainNavGraph receive. Side effects react to new intents and cast session changes, writing the
 * local castMedia state or calling updateBookmark. MainBottomNavigation reads the navigator's back
 * stack to highlight the current item and hides itself when that route is not in the menu.
 */
package app.navigation2

import android.content.Intent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.rememberBottomSheetNavigator
import app.base.colorPalette
import app.base.setSystemBarsColors
import cast.CastExpandedView as CastMediaButton
import caststate.ConnectionState as CastConnectionState
import caststate.MediaItem as CastMediaInfo
import caststate.PlayerState as CastPlaybackState
import app.components.AppScaffold
import app.connectivity.ConnectivityBanner
import app.navigation.AppNavigator
import app.navigation.menu.MoreItem
import app.navigation.menu.NavItem
import app.navigation.menu.SubNavItem
import connectivity.ConnectivityMonitor as NetworkMonitor
import app.network.model.NetworkStatus
import caststate.CastError as PlayerState
import app.ui.theme.drawableFromIdentifier
import app.ui.update.ConfirmationDialog
import snackbar.SnackbarManager
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.ApplicationStatus
import tv.accedo.vdk.chromecast.CastDelegate
import tv.app1001.android.R
import kotlinx.coroutines.flow.StateFlow

@OptIn(ExperimentalMaterialNavigationApi::class)
@Composable
fun MainScreen(
    connectivityManager: NetworkMonitor,
    applicationStatus: ApplicationStatus,
    startingDestination: NavItem,
    navigationMenuItems: List<NavItem>,
    subNavigationItems: List<SubNavItem>,
    castDelegate: CastDelegate,
    intentState: State<Intent?>,
    authStateFlow: StateFlow<AuthState>,
    castErrorFlow: StateFlow<PlayerState?>,
    updateCastErrorFlow: (PlayerState?) -> Unit,
    openPlayer: (Media) -> Unit,
    onNewLanguageSet: (String) -> Unit,
    onRetryAppInit: () -> Unit,
    updateBookmark: (Long, Long) -> Unit,
    onLaunchCastExpandedView: (Intent) -> Unit,
    searchEnabled: Boolean,
    recommendationsEnabled: Boolean
) {
    setSystemBarsColors(navigationColor = colorPalette().background)

    // Returning here skips every remember and effect below, so with an empty menu nothing is
    // composed and no navigator is created.
    if (navigationMenuItems.isEmpty()) return

    val scaffoldState = rememberScaffoldState()
    val bottomSheetNavigator = rememberBottomSheetNavigator()
    val navHostController = rememberNavController()
    val navItemDefaults = SnackbarManager
    // Reading the configuration makes this recompose when it changes
    LocalConfiguration.current
    val resources = LocalContext.current.resources
    val scope = rememberCoroutineScope()
    // Keyed on every constructor argument, so a new resources object after a configuration change
    // yields a fresh AppNavigator; otherwise the same instance survives recomposition.
    val appNavigator: AppNavigator = remember(
        scaffoldState, bottomSheetNavigator,
        navHostController, navItemDefaults, resources, scope
    ) {
        AppNavigator(
            scaffoldState, bottomSheetNavigator,
            navHostController, navItemDefaults, resources, scope
        )
    }
    val castState by castDelegate.stateFlow.collectAsState()
    // The initial value comes from currentStatus(), so the first frame already reflects the real
    // network state rather than waiting for the flow's first emission.
    val networkStatus by connectivityManager.status()
        .collectAsStateWithLifecycle(initialValue = connectivityManager.currentStatus())
    val authState by authStateFlow.collectAsState()
    val castError by castErrorFlow.collectAsState()
    // Written by the cast effects below and read when deciding whether to clear it on a suspended
    // or disconnected session.
    var castMedia by remember { mutableStateOf(CastMediaInfo.EMPTY) }

    // Recomputed only when the auth state or the menu list changes.
    val modifiedNavItems by remember(authState, navigationMenuItems) {
        derivedStateOf {
            // Because && binds tighter than ||, an item is kept when it requires login and the
            // user is logged in, when it hides when logged out and the user is logged out, or when
            // neither flag is set. For example, an item with requiresLogin false and
            // hideWhenLoggedOut true is dropped while logged in.
            var items: List<NavItem> = navigationMenuItems.filter {
                if (it.requiresLogin && authState.isLoggedIn) {
                    true
                } else
                    it.hideWhenLoggedOut && !authState.isLoggedIn || !it.requiresLogin && !it.hideWhenLoggedOut
            }
            // With more than five items, MoreItem goes at index 4. For example, seven items become
            // eight, and the bar's take(5) then shows the first four plus MoreItem. Exactly five
            // items get no MoreItem.
            if (items.size > 5) {
                items = items.toMutableList().apply {
                    add(4, MoreItem)
                }
            }
            // The first item leads to the starting destination when the menu doesn't contain it
            if (!items.contains(startingDestination)) {
                // Index 0 is never MoreItem, since that is inserted at index 4, so this copy
                // always rewrites a real menu entry.
                items = items.mapIndexed { index, item ->
                    if (index == 0) {
                        item.copy(
                            page = item.page.copy(id = startingDestination.page.id),
                            route = startingDestination.route
                        )
                    } else {
                        item
                    }
                }
            }
            items
        }
    }

    AppScaffold(
        modifier = Modifier.fillMaxSize().statusBarsPadding(),
        scaffoldState = appNavigator.scaffoldState,
        bottomBar = {
            if (networkStatus is NetworkStatus.Available && applicationStatus == ApplicationStatus.ACTIVE) {
                Column {
                    CastMediaButton(
                        modifier = Modifier.fillMaxWidth(),
                        castDelegate = castDelegate,
                        onLaunchCastExpandedView = onLaunchCastExpandedView
                    )
                    MainBottomNavigation(appNavigator, modifiedNavItems.take(5))
                }
            }
        },
        snackbarHost = { SnackbarHost(it) }
    ) { innerPaddingModifier ->
        NavHost(
            appNavigator.navController,
            "navigation_destination",
            Modifier.padding(innerPaddingModifier)
        ) {
            // Receives both the unfiltered menu list and the filtered one, plus the current auth
            // state.
            mainNavGraph(
                startingDestination,
                navigationMenuItems,
                subNavigationItems,
                appNavigator,
                openPlayer,
                recommendationsEnabled,
                innerPaddingModifier,
                searchEnabled,
                onNewLanguageSet,
                onRetryAppInit,
                authState,
                modifiedNavItems
            )
        }
        ConnectivityBanner(innerPaddingModifier, networkStatus is NetworkStatus.Available)
        // Both buttons pass null back through updateCastErrorFlow; once castErrorFlow emits null,
        // the else branch applies and the dialog leaves composition.
        when (castError) {
            PlayerState.GeoRestricted -> ConfirmationDialog(
                R.string.geoblockContentErrorDescription,
                onConfirm = { updateCastErrorFlow(null) },
                onDismiss = { updateCastErrorFlow(null) }
            )
            PlayerState.Generic -> ConfirmationDialog(
                R.string.videoPlayerContentUnavailable,
                onConfirm = { updateCastErrorFlow(null) },
                onDismiss = { updateCastErrorFlow(null) }
            )
            else -> Unit
        }
    }

    // Keyed on the intent itself, so the same intent does not navigate twice. Intents whose data
    // URI matches no deep link in the graph are ignored.
    LaunchedEffect(intentState.value) {
        if (intentState.value != null && intentState.value?.data != null) {
            val intent = intentState.value!!
            val navController = appNavigator.navController
            if (navController.graph.hasDeepLink(intent.data!!)) {
                navController.navigate(intent.data!!)
            }
        }
    }
    // An EMPTY media value replaces castMedia only while the player state is UNKNOWN; any other
    // non-empty media is always copied.
    LaunchedEffect(castState.playback.media) {
        if (castState.playback.media != CastMediaInfo.EMPTY || castState.playback.state == CastPlaybackState.UNKNOWN) {
            castMedia = castState.playback.media
        }
    }
    // Runs whenever the session reference changes, including the first composition. A null session
    // with positive position and duration saves the last cast playback point.
    LaunchedEffect(castState.session) {
        if (castState.session == null && castState.playback.position > 0L && castState.playback.duration > 0L) {
            val playback = castState.playback
            updateBookmark(playback.position, playback.duration)
        }
    }
    // castMedia is cleared when there is no connection and no session, or when a suspended or
    // disconnected session still reports PLAYING while media is held.
    LaunchedEffect(castState.connectionState, castState.session, castState.playback.state) {
        if (castState.connectionState == CastConnectionState.NOT_CONNECTED && castState.session == null) {
            castMedia = CastMediaInfo.EMPTY
        } else if (castState.session?.isSuspended == true || castState.session?.isDisconnected == true) {
            if (castMedia != CastMediaInfo.EMPTY && castState.playback.state == CastPlaybackState.PLAYING) {
                castMedia = CastMediaInfo.EMPTY
            }
        }
    }
}

@Composable
fun MainBottomNavigation(
    appNavigator: AppNavigator,
    items: List<NavItem>
) {
    val context = LocalContext.current
    val navBackStackEntry by appNavigator.navController.currentBackStackEntryAsState()
    // With no back stack entry, the first item's route counts as current, so the first tab shows
    // as selected; "noop" is used only when the list is also empty.
    val currentRoute = navBackStackEntry?.destination?.route ?: items.firstOrNull()?.route
    ?: "noop"
    // The index is used only to check for -1.
    val selectedItemIndex by remember(navBackStackEntry, items, currentRoute) {
        derivedStateOf(structuralEqualityPolicy()) {
            items.indexOfFirst { it.route == currentRoute }
        }
    }
    val isSelected: (NavItem) -> Boolean = { it.route == currentRoute }
    // When the current route matches no item, for example on a screen outside the menu, the whole
    // bar is omitted rather than shown with nothing selected.
    if (selectedItemIndex != -1) {
        BottomNavigation(
            modifier = Modifier,
            backgroundColor = colorPalette().background,
            contentColor = colorPalette().colorOnBackground
        ) {
            // Each click action gets the full item list as well as its own item. When
            // drawableFromIdentifier returns null, a transparent painter keeps the icon slot's
            // size.
            items.forEach { item ->
                BottomNavigationItem(
                    selected = isSelected(item),
                    onClick = MenuItemClickAction(appNavigator, item, items),
                    icon = {
                        Icon(
                            painter = drawableFromIdentifier(
                                item.icon
                            ) ?: ColorPainter(Color.Transparent),
                            contentDescription = item.title
                        )
                    },
                    label = {
                        Text(text = item.title)
                    },
                    alwaysShowLabel = true
                )
            }
        }
    }
}

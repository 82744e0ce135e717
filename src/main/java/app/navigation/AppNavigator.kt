/*
 * Navigates the app for UI actions, building a route string for each asset or container type and
 * handing it to the NavHostController. Most calls end in navigateToRoute, which sets only
 * launchSingleTop. navigateWithPopUp instead clears the back stack down to the innermost start
 * destination. The init block ties the shared SnackbarManager queue to this navigator's scaffold
 * for as long as the given coroutine scope lives. The companion turns playable assets into Media
 * for a caller-supplied player callback.
 */
package app.navigation

import android.content.res.Resources
import android.net.Uri
import androidx.compose.material.ScaffoldState
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavHostController
import androidx.navigation.PopUpToBuilder
import androidx.navigation.navOptions
import app.category.nav.ViewAllNavDestination
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import analytics2.Analytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.programdetails.ProgramRouteDefinition
import showdetails.ShowRoute
import snackbar.SnackbarManager
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Category
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.createMedia
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.domain.model.Season
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.Trailer
import tv.accedo.elevate.domain.model.ViewAll
import tv.accedo.elevate.domain.model.cms.Container
import tv.app1001.android.R

@OptIn(ExperimentalMaterialNavigationApi::class)
class AppNavigator(
    val scaffoldState: ScaffoldState,
    bottomSheetNavigator: BottomSheetNavigator,
    val navController: NavHostController,
    val snackbarManager: SnackbarManager,
    val resources: Resources,
    coroutineScope: CoroutineScope,
) {
    init {
        // Each list emitted by the shared queue goes to SnackbarCollector. It shows the head and
        // removes it, and the removal emits again, so queued messages appear one at a time.
        coroutineScope.launch {
            SnackbarManager.messages.asStateFlow().collect(SnackbarCollector(this@AppNavigator))
        }
    }

    /**
     * Used for bottom-bar style navigation, for example with RestoreStateOptions as the popUpTo
     * options.
     */
    fun navigateWithPopUp(route: String, popUpToBuilder: PopUpToBuilder.() -> Unit) {
        navController.apply {
            // Compares the literal requested string with the current destination's route. A null
            // current destination lets navigation proceed, and any exception from navigate is
            // swallowed by runCatching.
            if (route != currentDestination?.route) {
                runCatching {
                    navigate(route) {
                        // Walk down nested graphs to the innermost start destination
                        var startDestination: NavDestination = graph
                        while (startDestination is NavGraph) {
                            // The non-null assertion throws if a graph's start id has no node.
                            // Because this runs inside runCatching, the throw just cancels the
                            // navigation.
                            startDestination = startDestination.findNode(startDestination.startDestinationId)!!
                        }
                        // If the innermost start destination has no route, no popUpTo is applied
                        // and only launchSingleTop is set.
                        startDestination.route?.let { popUpTo(it, popUpToBuilder) }
                        launchSingleTop = true
                    }
                }
            }
        }
    }

    /**
     * Season, Trailer and any other subtype lead to no navigation. Category and ViewAll open
     * single-top, and the rest push a new entry.
     */
    fun navigateToDetail(asset: Asset) {
        try {
            when (asset) {
                is Category -> {
                    // Values are URL-encoded, e.g. id 42 and title Drama & Crime give
                    // "category/42?type=<type name>&title=Drama%20%26%20Crime".
                    val item: String = "category/{categoryId}?type={categoryType}&title={categoryTitle}"
                        .replace("{categoryTitle}", Uri.encode(asset.title))
                        .replace("{categoryId}", Uri.encode(asset.id))
                        .replace("{categoryType}", asset.type.name)
                    navigateToRoute(
                        item,
                        true
                    )
                }

                is Channel -> {
                    // For example, id "a b" gives "channel/a%20b".
                    val item: String = "channel/{channelId}".replace("{channelId}", Uri.encode(asset.id))
                    navigateToRoute(item, false)
                }

                is Episode -> {
                    // Passes the show, season and episode ids to ShowRoute.buildRoute.
                    val item: String =
                        ShowRoute.buildRoute(asset.showId, asset.seasonId, asset.id)
                    navigateToRoute(item, false)
                }

                is Movie -> {
                    // For example, id "m 1" gives "movie/m%201?autoPlay=false", so the detail
                    // screen does not start playback.
                    val item: String = "movie/{assetId}?autoPlay={autoPlay}"
                        .replace("{assetId}", Uri.encode(asset.id))
                        .replace("{autoPlay}", false.toString())
                    navigateToRoute(item, false)
                }

                is Program -> {
                    // The program route carries the channel, media id and the start and end times.
                    val item: String = ProgramRouteDefinition.buildProgramRoute(
                        asset.channelId,
                        asset.mediaId,
                        asset.startTime,
                        asset.endTime,
                    )
                    navigateToRoute(item, false)
                }

                is Season -> { }

                is Show -> {
                    val item: String = ShowRoute.buildRoute(asset.id)
                    navigateToRoute(item, false)
                }

                is Trailer -> { }

                is ViewAll -> {
                    val item: String = ViewAllNavDestination.buildRoute(
                        asset.title,
                        asset.action,
                        3,
                        3
                    )
                    navigateToRoute(item, true)
                }

                else -> { }
            }
        } catch (exception: Exception) {
            // Failures while building or navigating are printed and dropped, so the caller keeps
            // running.
            exception.printStackTrace()
        }
    }

    /**
     * The item type picks the title and query. Continue Watching uses a fixed action string, and
     * recommendations use the localized moreLikeThis title with the container query. For other
     * types the last argument comes from the item type: Portrait gives 2, Wide 1, Category 3 and
     * anything else 1.
     */
    fun navigateToSeeAll(container: Container) {
        val item: String = when (container.template.itemType) {
            Container.ItemType.ContinueWatching -> {
                ViewAllNavDestination.buildRoute(
                    container.title,
                    "Continue Watching",
                    1,
                    5
                )
            }

            Container.ItemType.MovieRecommendations,
            Container.ItemType.ShowRecommendations -> {
                ViewAllNavDestination.buildRoute(
                    this.resources.getString(R.string.moreLikeThis),
                    container.query,
                    2,
                    4
                )
            }

            else -> {
                ViewAllNavDestination.buildRoute(
                    container.title,
                    container.query,
                    3,
                    when (container.template.itemType) {
                        is Container.ItemType.Portrait -> 2
                        is Container.ItemType.Wide -> 1
                        is Container.ItemType.Category -> 3
                        else -> 1
                    }
                )
            }
        }
        // Always single top, and unlike navigateToDetail, nothing here catches an exception thrown
        // by navigate.
        this.navigateToRoute(item, true)
    }

    fun push(route: String, launchSingleTop: Boolean) = navigateToRoute(route, launchSingleTop)

    fun navigateToBottomBarRoute(route: String, popUpToBuilder: PopUpToBuilder.() -> Unit) =
        navigateWithPopUp(route, popUpToBuilder)

    /**
     * Only launchSingleTop is set, with no popUpTo, so each call adds to the back stack unless the
     * top entry already matches.
     */
    fun navigateToRoute(route: String, launchSingleTop: Boolean) {
        this.navController.navigate(
            route,
            navOptions(
                NavOptionsSetter(launchSingleTop)
            )
        )
    }

    fun upPress() {
        // Goes up one level, relaunching the parent task stack when started from a deep link
        navController.navigateUp()
        // The event is tracked whether or not navigateUp found a destination, since its result is
        // ignored.
        Analytics.get().track(GoBackTracker)
    }

    companion object {
        @JvmStatic
        fun openPlayerFor(openPlayer: (Media) -> Unit, asset: Asset) {
            try {
                val media: Media = when (asset) {
                    is Episode -> {
                        // An episode is converted with a null first argument to createMedia.
                        createMedia(null, asset)
                    }
                    is Movie -> {
                        createMedia(asset)
                    }
                    else -> {
                        return
                    }
                }
                openPlayer(media)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }
}

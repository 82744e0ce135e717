/*
 * Picks the startup route from the application state and records whether an update is needed. It
 * runs as a suspending block and does nothing while showContentState is false. First it navigates
 * by the status's position in ApplicationStatus: splash, main (with a notification-permission
 * request), or an init-error route. Then it compares the minimum required Android version with the
 * installed one and writes the result to isReadyState.
 */
package tv.accedo.elevate.app

import android.os.Build
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.core.content.ContextCompat
import androidx.navigation.NavHostController
import app.base.ApplicationState
import kotlinx.coroutines.CoroutineScope
import tv.accedo.elevate.domain.model.cms.ApplicationStatus
import version.AppVersion

internal class StartupRouteCoroutine(
    private val navController: NavHostController,
    private val activity: ElevateActivity,
    private val showContentState: MutableState<Boolean>,
    private val statusState: State<ApplicationState>,
    private val isReadyState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (showContentState.value) {
            // Branches on the enum's ordinal, so reordering ApplicationStatus constants changes
            // which branch each status takes.
            when (statusState.value.applicationStatus.ordinal) {
                0 -> {
                    val navBackStackEntry = navController.currentBackStackEntry
                    val currentRoute = navBackStackEntry?.destination?.route
                    // Navigates to splash only when it is not already the current route and the
                    // back stack holds more than two entries; a stack of one or two is left as it
                    // is.
                    if (currentRoute != "splash" && navController.currentBackStack.value.size > 2) {
                        navController.navigate("splash", NavigateToMainAction)
                    }
                }
                1 -> {
                    // Navigation to main first, so the permission prompt appears over the main
                    // screen.
                    navController.navigate("main", NavigateToSplashAction)
                    // POST_NOTIFICATIONS is a runtime permission only from API 33, so older
                    // devices skip the check.
                    if (Build.VERSION.SDK_INT >= 33) {
                        val isChecked =
                            ContextCompat.checkSelfPermission(
                                activity,
                                "android.permission.POST_NOTIFICATIONS"
                            )
                        // 0 is PackageManager.PERMISSION_GRANTED, so any other result launches the
                        // activity's permission request.
                        if (isChecked != 0) {
                            activity.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                        }
                    }
                }
                // These ordinals share one error screen, which tells them apart by the status
                // passed in the route.
                2, 3, 4, 5 -> {
                    val status = statusState.value
                    val applicationStatus = status.applicationStatus
                    // The placeholder is replaced by the enum constant's name, so the route's
                    // status query argument carries that name.
                    navController.navigate(
                        "init-error?status={applicationStatus}".replace(
                            "{applicationStatus}",
                            applicationStatus.name
                        )
                    )
                }
            }
            // An update is required when the minimum version is newer than the installed one
            val updateRequired = try {
                // Only the ACTIVE status compares versions; any other status never marks an update
                // as required.
                if (statusState.value.applicationStatus != ApplicationStatus.ACTIVE) {
                    false
                } else {
                    // compareTo above 0 means the minimum version sorts after the installed
                    // version.
                    AppVersion.parse(statusState.value.minRequiredVersionAndroid).compareTo(
                        AppVersion.parse(activity.appInfo.version)
                    ) > 0
                }
            } catch (e: Exception) {
                // A version string that fails to parse counts as no update required, so startup
                // still goes on.
                false
            }
            // isReadyState holds true only when the version check found an update required.
            isReadyState.value = updateRequired
        }
    }
}

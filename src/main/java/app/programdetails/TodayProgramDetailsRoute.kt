/*
 * Renders the program details screen for a whole day of a channel rather than one program. Only
 * the channel id comes from the back-stack arguments. The start and end come from
 * midnight-to-midnight bounds and go with a null program id through buildProgramArgs to
 * ProgramDetailsScreen, followed by the same details tracking event as ProgramDetailsRoute.
 */
package app.programdetails

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.feature.detail.ProgramDetailsScreen
import app.ui.tracking.trackEvent
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.cms.Page
import java.time.Clock
import java.time.LocalDateTime
import java.time.ZoneId
import cyneren.toEpochMillis

/** Shows the channel's program details limited to the current UTC day. */
class TodayProgramDetailsRoute(
    private val page: Page,
    private val onUpPress: () -> Unit,
    private val onAssetClick: (Asset) -> Unit,
    private val onMediaClick: (Media) -> Unit,
    private val onSignIn: () -> Unit,
    private val onClearCache: () -> Unit,
    private val onSeeAll: (Container) -> Unit,
    private val isLoggedIn: Boolean,
) {
  @Composable
  operator fun invoke(backStackEntry: NavBackStackEntry) {
    // Read from the system UTC clock, so the day boundary ignores the device's time zone.
    val now = LocalDateTime.ofInstant(Clock.systemUTC().instant(), ZoneId.of("UTC"))
    val channelId = backStackEntry.arguments?.getString("channelId").orEmpty()
    val start = now.toLocalDate().atStartOfDay().toEpochMillis()
    // End is the following midnight, so a call at 14:00 gives a window from 00:00 that day to
    // 00:00 the next.
    val end = now.toLocalDate().atStartOfDay().plusDays(1).toEpochMillis()

    ProgramDetailsScreen(
        buildProgramArgs(page, channelId, null, start, end),
        onUpPress,
        onAssetClick,
        onMediaClick,
        onSignIn,
        onClearCache,
        onSeeAll,
        isLoggedIn,
    )
    trackEvent("Program Details", "details")
  }
}

package ui

import analytics2.EventBuilder
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.localization.formatString
import app.localization.getString2
import com.google.accompanist.pager.PagerState
import nk.ThemeProviders
import theme.dimmed
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Season
import tv.accedo.elevate.domain.model.Show
import tv.app1001.android.R

/** The show's info line: its year and genres, those it has, separated by " | ". */
fun showInfoText(show: Show): String = listOf(
    show.publishDateRaw.take(4),
    show.genres.joinToString(", ") { it.name },
).filter { it.isNotEmpty() }.joinToString(" | ")

/**
 * The season picker over the episodes: the [selectedSeason]'s label, which opens the menu of the
 * [seasons] ([SeasonDropdownContent]); choosing one calls [onSeasonSelected].
 */
@Composable
fun seasonDropdown(selectedSeason: Season, seasons: List<Season>, onSeasonSelected: (Season) -> Unit) {
    val expanded = remember { mutableStateOf(false) }
    val color = ThemeProviders.LocalColorPalette.current.colorOnBackground
    Box(Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
        Row(Modifier.clickable { expanded.value = true }, verticalAlignment = Alignment.CenterVertically) {
            Text(formatString(R.string.seasonWithNumber, selectedSeason), color = color, style = MaterialTheme.typography.body1)
            Icon(painterResource(R.drawable.arrow_down), contentDescription = null, tint = color)
        }
        DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
            SeasonDropdownContent(seasons, selectedSeason, onSeasonSelected, expanded)(this)
        }
    }
}

/** The label of the "More like this" tab: full colour while its page (1) is current, dimmed otherwise. */
@Composable
fun MoreLikeThisHeader(pagerState: PagerState) {
    val color = ThemeProviders.LocalColorPalette.current.colorOnBackground
    Text(
        text = getString2(R.string.moreLikeThis),
        color = if (pagerState.currentPage == 1) color else color.dimmed(),
        style = MaterialTheme.typography.body2,
    )
}

/** The event of playing an [episode] from the season's list: its id and title. */
class SeasonSelectEvent(private val episode: Episode) : (EventBuilder) -> Unit {
    override fun invoke(track: EventBuilder) {
        track.name = "season.select"
        track.addProperty("contentId", episode.id)
        track.addProperty("title", episode.title)
    }
}

/** The event of a tap on the favourite button of a details page. */
object TrackFavoritesClick : (EventBuilder) -> Unit {
    override fun invoke(track: EventBuilder) {
        track.name = "favorites.click"
    }
}

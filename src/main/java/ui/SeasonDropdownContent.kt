/*
 * Renders one full-width dropdown menu item for each season in the given column scope, and gives
 * the selected season the theme's accent background. Each item's click is a SeasonSelectAction
 * tied to that season and the shared expanded state. Each item's label comes from
 * SeasonMenuItemContent.
 */
package ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import nk.ThemeProviders

class SeasonDropdownContent(
    val seasons: List<tv.accedo.elevate.domain.model.Season>,
    val selectedSeason: tv.accedo.elevate.domain.model.Season,
    val onSeasonSelected: (tv.accedo.elevate.domain.model.Season) -> Unit,
    val expandedState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        seasons.forEach { season ->
            val seasonContentModifier =
                if (season.id == selectedSeason.id) {
                    Modifier.background(
                        ThemeProviders.LocalColorPalette
                            .current
                            .accent
                    )
                } else {
                    Modifier
                }
            DropdownMenuItem(
                onClick = SeasonSelectAction(
                    onSeasonSelected,
                    season,
                    expandedState
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .then(seasonContentModifier),
                content = { SeasonMenuItemContent(season)(this) }
            )
        }
    }
}

/*
 * Draws the details screen's action row, with one widget per entry in actions, in list order,
 * chosen by action subtype. Each tap hands that action to onActionClick. The favourite widget also
 * writes to favoriteState and trailerState, which belong to the caller. actionHolder is read only
 * to find the Play action's enabled flag. While showPlaceholder is true, the whole row is covered
 * by a placeholder whose colour comes from the palette background.
 */
package app.details

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.components.DownloadProgress
import androidx.compose.material.Text
import app.localization.getString2
import tv.app1001.android.R
import app.components.OutlinedActionButton
import app.like.LikeIconButton
import nk.ThemeProviders
import app.theme.toPlaceholderColor
import com.google.accompanist.placeholder.material.placeholder
import tv.accedo.elevate.domain.model.Action

@Composable
fun ActionButtonsContent(
    showPlaceholder: Boolean,
    actions: List<Action>,
    actionHolder: ActionsViewState,
    onActionClick: (Action) -> Unit,
    favoriteState: MutableState<Boolean>,
    trailerState: MutableState<Boolean>
) {
    // The spacer is composed even when actions is empty, so the gap above the row stays.
    Spacer(Modifier.height(DetailsDimens.buttonsTopSpacing))
    // The placeholder modifier comes after the padding, so it covers only the area inside the
    // horizontal padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = DetailsDimens.horizontalPadding)
            .placeholder(
                visible = showPlaceholder,
                color = ThemeProviders.LocalColorPalette.current.background.toPlaceholderColor()
            ),
        horizontalArrangement = Arrangement.spacedBy(DetailsDimens.buttonSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Buttons appear in the same order as actions. An empty list gives an empty row that keeps
        // its spacing and placeholder.
        actions.forEach {
            when (it) {
                is Action.Download -> {
                    // A Download action must carry an asset, because both reads use !! and a null
                    // asset throws during composition.
                    val downloadState = it.asset!!.state
                    val progress = it.asset!!.downloadProgress
                    // The download widget draws from the asset's state and progress, and a tap
                    // sends the same Download action back through onActionClick.
                    DownloadProgress(
                        onAction = { onActionClick(it) },
                        state = downloadState,
                        progress = progress
                    )
                }
                is Action.Favorite -> {
                    // The tap is reported first, then the watchlist popup is raised, telling whether
                    // the title was a favourite before the tap. The drawn state comes from it.isFavorite.
                    LikeIconButton(Modifier, liked = it.isFavorite, onClick = {
                        onActionClick(it)
                        favoriteState.value = true
                        trailerState.value = it.isFavorite
                    })
                }
                is Action.PlayTrailer -> {
                    // The trailer button uses a 1dp border in the palette border colour over the
                    // palette background.
                    OutlinedActionButton(
                        onClick = { onActionClick(it) },
                        border = BorderStroke(1.dp, ThemeProviders.LocalColorPalette.current.border),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = ThemeProviders.LocalColorPalette.current.background
                        )
                    ) {
                        // The label comes from the playTrailer resource, looked up through
                        // getString2.
                        Text(getString2(R.string.playTrailer))
                    }
                }
                else -> {
                    // Any action not matched above is drawn as the play button. Its enabled flag
                    // comes from the first Play in actionHolder.actions; with none (the sign-in
                    // action alone) the button is enabled.
                    val playAction =
                        actionHolder.actions.filterIsInstance<Action.Play>().firstOrNull()
                    // The flag is taken from actionHolder and not from the action being drawn. A
                    // Play in actions therefore shows actionHolder's flag even if its own differs.
                    OutlinedActionButton(
                        onClick = { onActionClick(it) },
                        enabled = playAction?.isEnabled ?: true
                    ) {
                        // Every action that reaches this branch gets the same play label.
                        Text(getString2(R.string.play))
                    }
                }
            }
        }

    }
}

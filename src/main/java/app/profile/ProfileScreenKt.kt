/*
 * Renders the profile settings screen, with a language row, a download-only-on-Wi-Fi switch and a
 * sign-out button, themed with the page's color overrides. It reads profileState for the settings
 * and uiStateFlow for loading and logout, and sends user actions back through viewModel.send as
 * Intent values. A loading overlay covers the content while loading, and an effect keyed on the
 * logged-out flag lets the caller's onLogoutSuccess run.
 */
package app.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import app.components.LoadingComposables
import app.localization.LocalColorPalette
import app.localization.ThemeProvider
import app.localization.getString2 as getString
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.feature.profile.ProfileViewModel
import tv.app1001.android.R

@Composable
fun ProfileScreen(
    page: Page,
    viewModel: ProfileViewModel = hiltViewModel<ProfileViewModel>(),
    openLanguageSelectionDialog: () -> Unit,
    onLogoutSuccess: () -> Unit
)
{
    // Both flows are collected, so any update recomposes the screen; profileState feeds the rows,
    // and uiStateFlow feeds the overlay and the logout effect.
    val state by viewModel.profileState.collectAsState()
    val appState by viewModel.uiStateFlow.collectAsState()

    // Page colors override the ambient palette, and ThemeProvider applies the result to everything
    // inside it.
    val paletteBySelection = LocalColorPalette.current.withOverrides(page.colorsMap)
    ThemeProvider(paletteBySelection)
    {
        // checking screen size
        // for alignment of the profile block
        var CONFIGURATION = LocalConfiguration.current
        var screenWidth = CONFIGURATION.screenWidthDp
        var paddingpercentage = 0

        // Only widths from 905 to 1439 dp get padding of 32% on each side; for example, 1000 dp
        // gives 320 dp per side and leaves 360 dp of content, while narrower or wider screens use
        // the full width.
        if(screenWidth in 905..1439) {
            paddingpercentage = (screenWidth * 32) /100
        }
        else {
            paddingpercentage = 0
        }
        Box(modifier = Modifier.fillMaxSize().padding(horizontal = paddingpercentage.dp)) {
            Column {
                Spacer(modifier = Modifier.fillMaxWidth().height(16.dp))
                // The row shows the current locale's name; tapping it only calls the supplied
                // callback, so the dialog itself is handled by the caller.
                SettingsRow(title = state.selectedLocale.displayName, onClick = openLanguageSelectionDialog)
                Divider()
                Row (
                    modifier = Modifier.padding(16.dp),
                )
                {
                    Text(
                        text = getString(R.string.downloadOnlyOnWifi),
                        modifier = Modifier.weight(1f)
                    )
                    // The switch shows the value from profileState and only sends the toggle
                    // intent, so it changes once the view model publishes new state.
                    Switch(
                        checked = state.isDownloadOnlyOnWifi,
                        onCheckedChange = { checked ->
                            viewModel.send(Intent.OnToggleDownloadOnlyOnWiFi(checked))
                        },
                        modifier = Modifier.align(Alignment.CenterVertically),
                        colors = SwitchDefaults.colors(
                            checkedThumbColor = MaterialTheme.colors.secondary,
                            uncheckedThumbColor = MaterialTheme.colors.surface,
                            uncheckedTrackColor = MaterialTheme.colors.secondaryVariant,
                            checkedTrackColor = MaterialTheme.colors.surface
                        )
                    )
                }
                Spacer(modifier = Modifier.height(20.dp).fillMaxWidth())
                Box(modifier = Modifier.fillMaxWidth()) {
                    Column(modifier = Modifier.align(Alignment.Center)) {
                        TextButton(
                            onClick = {viewModel.send(Intent.Logout)}
                        ) {
                            ProfileComposables.signOutButtonContent(this)
                        }
                    }
                }
            }

            // This is drawn after the Column inside the Box, so the loading content stacks on top
            // of the settings.
            if(appState.isLoading)
            {
                LoadingComposables.themedLoadingContent()
            }
        }

        // Keyed on isLoggedOut, the effect runs on first composition and again each time the flag
        // changes, passing the current UI state and the success callback to ProfileScreenEffect.
        LaunchedEffect(appState.isLoggedOut)
        {
            ProfileScreenEffect(appState, onLogoutSuccess)
        }
    }

}

@Composable
fun SettingsRow(
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // clickable comes before padding, so the padded area is part of the tap target.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable{
                onClick()
            }
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = title
            )
        }
    }
}

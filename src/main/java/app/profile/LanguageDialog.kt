/*
 * Shows a full-screen language picker built from the profile view model's available locales, and
 * marks the row whose code matches the selected locale. The chosen code and a restart flag are
 * kept in two saveable state holders. Both holders go to the per-row selection handler, and the
 * flag decides whether a non-cancellable restart notice is shown. Closing that notice runs a
 * callback built from the stored code and onNewLanguageSet, while the action bar's navigation slot
 * uses onDismiss.
 */
package app.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import app.components.ActionBar
import app.components.DialogFrame
import app.components.LabeledSelectionItem
import app.localization.getString2
import theme.LocalAppColors
import tv.accedo.elevate.domain.model.cms.LocaleData
import tv.accedo.elevate.feature.profile.ProfileViewModel
import tv.app1001.android.R

/**
 * Renders one locale row and passes selection to the item as a lambda, so the item reads the
 * current flag; a Divider follows every row, including the last.
 */
@Composable
internal fun LanguageItem(localeData: LocaleData, selected: Boolean, onSelected: (LocaleData) -> Unit) {
    Column(
        modifier = Modifier.Companion
            .fillMaxWidth()
            .padding(start = 12.dp, top = 16.dp, bottom = 12.dp)
    ) {
        LabeledSelectionItem(
            localeData.displayName,
            { selected },
            { onSelected(localeData) }
        )
    }
    Divider()
}

@Composable
fun LanguageDialog(
    viewModel: ProfileViewModel = hiltViewModel(),
    onDismiss: () -> Unit,
    onNewLanguageSet: (String) -> Unit
) {
    val state = viewModel.profileState.collectAsState()
    // rememberSaveable keeps both values across configuration changes, so an open restart notice
    // and its pending code survive rotation.
    val restartLanguage = rememberSaveable(init = FalseStateProvider)
    val langCode = rememberSaveable(init = EmptyStringStateProvider)

    DialogFrame(
        content = {
            Column(modifier = Modifier.Companion.fillMaxSize().statusBarsPadding()) {
                ActionBar(
                    navigationIcon = { ButtonSlotContent(onDismiss)() },
                    title = getString2(R.string.language)
                )

                // Wide screens get an extra side inset of 32% of the screen width
                val screenWidth = LocalConfiguration.current.screenWidthDp
                // Both bounds are inclusive: at 1000dp the inset is 320dp, which with the fixed
                // 16dp gives 336dp per side; at 904dp or 1440dp the inset is 0.
                val padding = if (screenWidth in 905..1439) (screenWidth * 32 / 100).dp else 0.dp

                Column(
                    modifier = Modifier.Companion
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = padding + 16.dp, vertical = 16.dp)
                ) {
                    // Rows are matched on locale code alone, so two entries with the same code
                    // would both appear selected.
                    state.value.availableLocales.forEach { locale ->
                        val isSelected = state.value.selectedLocale.code == locale.code
                        // The keys are the same holder objects on every pass, so each row's
                        // handler is built once and kept, yet it still sees later values through
                        // the holders.
                        val onSelected = remember(state, langCode, restartLanguage) { LocaleSelectionHandler(state, langCode, restartLanguage) }
                        LanguageItem(locale, isSelected, onSelected)
                    }
                }

                // This composable never writes restartLanguage itself; the flag is handed to the
                // row handler, and the notice stays composed for as long as the flag reads true.
                if (restartLanguage.value) {
                    // This local shadows the outer onDismiss, so closing the notice runs the
                    // callback built from langCode and onNewLanguageSet instead of closing the
                    // picker.
                    val onDismiss = remember(onNewLanguageSet, langCode) { LocaleValueCallback(langCode, onNewLanguageSet) }
                    RestartDialog(onDismiss)
                }
            }
        })
}

/**
 * Back press and outside taps are turned off, which leaves the OK text as the visible way to reach
 * onDismiss.
 */
@Composable
internal fun RestartDialog(onDismiss: () -> Unit) {
    Dialog(onDismiss, properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)) {
        Column(
            modifier = Modifier.Companion
                .background(LocalAppColors.current.getDialogBackground(), RoundedCornerShape(12.dp))
        ) {
            Column(modifier = Modifier.Companion.padding(horizontal = 24.dp, vertical = 12.dp)) {
                Text(
                    text = getString2(R.string.applicationLanguageWillChange),
                    modifier = Modifier.Companion.fillMaxWidth(),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Companion.Center,
                    style = MaterialTheme.typography.h4
                )
                Spacer(modifier = Modifier.Companion.height(8.dp))
                Text(
                    text = getString2(R.string.applicationWillRestart),
                    modifier = Modifier.Companion.fillMaxWidth(),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Companion.Center,
                    style = MaterialTheme.typography.body1
                )
            }
            Divider()
            Column(modifier = Modifier.Companion.padding(horizontal = 24.dp, vertical = 12.dp)) {
                // Keyed on onDismiss, so the click wrapper is rebuilt only when a different
                // callback is passed in.
                val dismissWrapper = remember(onDismiss) { ActionInvoker(onDismiss) }
                Text(
                    getString2(R.string.okButton),
                    color = LocalAppColors.current.accent,
                    modifier = Modifier.Companion.fillMaxWidth().clickable(onClick = dismissWrapper),
                    textAlign = TextAlign.Companion.Center,
                    style = MaterialTheme.typography.body1
                )
            }
        }
    }
}

/*
 * Builds full-screen error dialogs from an application status. StatusErrorDialog turns the status
 * into an icon, an optional title, an optional description and an optional retry label, then hands
 * them to ErrorDialog, which lays them out in a centred column inside ProgramListScreen. Null or
 * empty texts are left out of the layout, so a status can drop any of them. The button action is
 * passed through unchanged, and both default actions do nothing.
 */
package appstatus

import app.ui.tracking.trackEvent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.components.OutlinedActionButton as DetailCtaButton
import components.ProgramListScreen
import app.localization.getString2 as getString
import theme.LocalAppColors
import theme.descriptionColor
import theme.titleBottomPadding
import tv.accedo.elevate.domain.model.cms.ApplicationStatus
import tv.app1001.android.R

/**
 * Error screens shown for the application status
 */


object ErrorScreens {
    /**
     * Draws the icon, texts and button from top to bottom; the icon has no content description, so
     * accessibility services treat it as decorative.
     */
    @Composable
    fun ErrorDialog(
        icon: Int = R.drawable.generic_error,
        title: String?,
        description: String?,
        actionText: String?,
        dialogButtonAction: () -> Unit = NoOpAction,
    ) {
        ProgramListScreen {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                Column(
                    modifier = Modifier.padding(horizontal = 68.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Icon(
                        painter = painterResource(id = icon),
                        contentDescription = null,
                        modifier = Modifier.size(96.dp),
                    )
                    Spacer(modifier = Modifier.size(30.dp))
                    // Null and empty titles are both skipped, so the 30 dp spacer then sits
                    // directly above the description or the 40 dp spacer.
                    if (!title.isNullOrEmpty()) {
                        Text(
                            text = title,
                            modifier = Modifier.padding(bottom = titleBottomPadding),
                            color = LocalAppColors.current.textColor,
                            fontSize = 20.sp,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.h4,
                        )
                    }
                    if (!description.isNullOrEmpty()) {
                        Text(
                            text = description,
                            color = descriptionColor(LocalAppColors.current.textColor),
                            fontSize = 14.sp,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.body2,
                        )
                    }
                    Spacer(modifier = Modifier.size(40.dp))
                    // Without action text no button is drawn, and dialogButtonAction then cannot
                    // be reached from this dialog.
                    if (!actionText.isNullOrEmpty()) {
                        DetailCtaButton(onClick = dialogButtonAction, content = CtaButtonContent(actionText))
                    }
                }
            }
        }
        // Runs each time this composable body executes, including recompositions, so the event can
        // be recorded more than once for one dialog.
        trackEvent("Error Dialog", "error")
    }

    @Composable
    fun StatusErrorDialog(
        status: ApplicationStatus = ApplicationStatus.ERROR,
        dialogButtonAction: () -> Unit = NoOpCallback,
    ) {
        // These when expressions list every status without an else branch, so adding a status
        // constant stops compilation until each one maps it; NO_OP and MAINTENANCE share the
        // settings icon.
        val icon = when (status) {
            ApplicationStatus.ACTIVE -> R.drawable.generic_error

            ApplicationStatus.NO_OP,
            ApplicationStatus.MAINTENANCE -> R.drawable.settings

            ApplicationStatus.GEOBLOCKED -> R.drawable.location_off

            ApplicationStatus.ERROR -> R.drawable.generic_error

            ApplicationStatus.OFFLINE -> R.drawable.wifi_off
        }
        val title = when (status) {
            ApplicationStatus.ACTIVE -> getString(R.string.genericErrorTitle)
            // ErrorDialog drops a null title, so NO_OP and GEOBLOCKED show no title line.
            ApplicationStatus.NO_OP -> null
            ApplicationStatus.MAINTENANCE -> getString(R.string.maintenceErrorTitle)
            ApplicationStatus.GEOBLOCKED -> null
            ApplicationStatus.ERROR -> getString(R.string.genericErrorTitle)
            ApplicationStatus.OFFLINE -> getString(R.string.noInternetErrorTitle)
        }
        val description = when (status) {
            ApplicationStatus.ACTIVE -> getString(R.string.genericErrorDescription)
            // NO_OP is the only status with neither a title nor a description, which leaves just
            // the icon and the retry button.
            ApplicationStatus.NO_OP -> null
            ApplicationStatus.MAINTENANCE -> getString(R.string.maintenceErrorDescription)
            ApplicationStatus.GEOBLOCKED -> getString(R.string.geoblockErrorDescription)
            ApplicationStatus.ERROR -> getString(R.string.genericErrorDescription)
            ApplicationStatus.OFFLINE -> getString(R.string.noInternetErrorDescription)
        }

        // Example: GEOBLOCKED gives the location-off icon, no title, the geoblock description and
        // a null label, so no button is drawn; ACTIVE also gets no button.
        val actionText = when (status) {
            ApplicationStatus.ACTIVE,
            ApplicationStatus.GEOBLOCKED -> null
            else -> getString(R.string.tryAgain)
        }

        // The icon resource and texts are already resolved here, so ErrorDialog only lays them
        // out.
        ErrorDialog(
            icon = icon,
            title = title,
            description = description,
            actionText = actionText,
            dialogButtonAction = dialogButtonAction,
        )
    }
}

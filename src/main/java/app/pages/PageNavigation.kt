package app.pages

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import app.ui.dialog.showErrorDialog
import app.ui.tracking.trackEvent
import tv.accedo.elevate.domain.model.cms.Page

/**
 * Page Navigation
 * Adds the navigation graph for the specific page.
 */
fun NavGraphBuilder.addPageDestination(
    page: Page,
    controller: Page2,
    onClick: () -> Unit,
) {
    // create a navigation graph for destinations
    navigation(
        startDestination = controller.getViewerTag(),
        route = controller.route(),
        deepLinks = controller.getEntries()
    ) {
        // create a composable page
        composable(
            route = controller.getViewerTag(),
        ) {
            // show error dialog with the page's title and content
            showErrorDialog(
                onDismiss = onClick,
                title = page.title,
                contextText = page.contentText
            )
            // The graph starts on this same route, so opening the page lands here; tracking uses
            // the controller's title, not page.title.
            trackEvent(
                name = controller.getTitle(),
                type = "page"
            )
        }
    }
}

package feature.modularpage

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.cms.Page

/**
 * Loads the entitled page content when the user is authenticated.
 * Updates the page state with entitlement-specific content.
 *
 * @param authState The authentication state
 * @param page The current page object
 * @param pageState The mutable page state to update
 */
suspend fun EntitledPageLoader(
    authState: State<AuthState>,
    page: Page,
    pageState: MutableState<Page>,
) {
    // When logged out, or when there is no entitled page, nothing is written and pageState keeps
    // whatever value it already holds.
    if (authState.value.isLoggedIn && page.entitledPage != null) {
        val entitledPage = page.entitledPage!!

        // Update page state with entitled content
        pageState.value = Page(
            id = entitledPage.id,
            title = entitledPage.title,
            template = entitledPage.template,
            contentText = entitledPage.contentText,
            containerList = entitledPage.containerList,
            colorsMap = entitledPage.colorsMap,
        )
    }
}

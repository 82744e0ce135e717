/*
 * Builds a page from the content system as a themed column, with a header row of login, logo and
 * search actions above the page's containers. showPage derives a color palette from the current
 * one plus the page's colorsMap overrides and wraps everything in ThemeProvider. Inside it,
 * showScaffold is composed first and ContainersScreen second. showScaffold can also be used on its
 * own, with optional title content and a login callback that defaults to NoOpAction.
 */
package app.home.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import app.components.DefaultActionRow
import app.container.ui.ContainersScreen
import app.theme.ThemeProvider
import nk.ThemeProviders
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.cms.Page

@Composable
fun showPage(
    page: Page,
    onItemClick: (Asset) -> Unit,
    onItemPlay: (Asset) -> Unit,
    onRetry: () -> Unit,
    onSeeAll: (Container) -> Unit,
    visible: Boolean,
    onSearchClick: () -> Unit,
    onOpenLoginClick: () -> Unit,
    authState: State<AuthState>,
) {
    val baseColors = ThemeProviders.LocalColorPalette.current
    val colors = baseColors.withOverrides(page.colorsMap)

    ThemeProvider(colors) {
        Column {
            // Reading authState.value here subscribes showPage to auth changes, so the login icon
            // updates after sign-in or sign-out.
            showScaffold(
                visible = visible,
                onSearchClick = onSearchClick,
                onOpenLoginClick = onOpenLoginClick,
                authState = authState.value,
            )

            ContainersScreen(
                viewModel = containersViewModel(page.containerList),
                onItemClick = onItemClick,
                onItemPlay = onItemPlay,
                onRetry = onRetry,
                onSeeAll = onSeeAll,
            )
        }
    }
}

@Composable
fun showScaffold(
    modifier: Modifier = Modifier,
    content: (@Composable () -> Unit)? = null,
    visible: Boolean,
    onSearchClick: () -> Unit,
    onOpenLoginClick: () -> Unit = NoOpAction,
    authState: AuthState,
) {
    val baseColors = ThemeProviders.LocalColorPalette.current
    // The header spans the full width over the palette's alternative background, drawn as a plain
    // rectangle.
    Column(modifier = modifier.fillMaxWidth().background(baseColors.getAlternativeBackground(), RectangleShape)) {
        // Forcing left-to-right keeps login on the left and search on the right even in
        // right-to-left locales, and this applies only to the header row.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            DefaultActionRow(leading = {
                LoginPrompt(authState, onOpenLoginClick)
            }, title = {
                LogoPlaceholder(content)
            }, trailing = {
                OptionalActionButton(visible, onSearchClick)
            })
        }
    }
}

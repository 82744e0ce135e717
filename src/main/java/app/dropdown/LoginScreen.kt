/*
 * Lays out the shared login page: a scrolling, keyboard-aware column with a fixed logo and a
 * localized title, into which callers supply the fields, the button area and optional extra
 * widgets. Slots are composed in a fixed order: logo, title, textFiledContent, buttonContent, then
 * topContent.
 */
package app.dropdown

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imeNestedScroll
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.localization.getString2 as getString
import app.login.ScreenPadding
import nk.ThemeProviders
import tv.app1001.android.R

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun LoginScreen(
    buttonContent: @Composable BoxScope.() -> Unit,
    topContent: @Composable () -> Unit = LoginScreenSingletons.emptyContentLambda,
    textFiledContent: @Composable () -> Unit,
) {
    // Scrolls the whole form so fields hidden by the keyboard stay reachable; imeNestedScroll is
    // an experimental layout API, hence the opt-in above.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .imeNestedScroll(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // Form content
        Column(
            modifier = Modifier
                .padding(horizontal = ScreenPadding)
                .imePadding(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // fillMaxWidth makes this spacer take the full available width, which widens the
            // otherwise content-sized inner column to match.
            Spacer(modifier = Modifier.fillMaxWidth().height(40.dp))

            // Forces left-to-right direction for the logo alone, so it lays out the same way in
            // right-to-left locales.
            CompositionLocalProvider(
                LocalLayoutDirection provides LayoutDirection.Ltr,
                content = LoginScreenSingletons.logoContentLambda
            )


            Spacer(modifier = Modifier.fillMaxWidth().height(29.dp))

            Text(
                text = getString(R.string.loginPageTitle),
                color = ThemeProviders.LocalColorPalette.current.accent,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1,
            )

            Spacer(modifier = Modifier.fillMaxWidth().height(36.dp))

            textFiledContent()

            Spacer(modifier = Modifier.height(80.dp))

            // Box supplies the BoxScope receiver that the type of buttonContent requires;
            // topContent follows it, so it is laid out after the button, at the bottom of the
            // column.
            Box {
                buttonContent()
            }

            // Top widgets
            topContent()
        }
    }
}

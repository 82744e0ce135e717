/*
 * Holds reusable composable lambdas: a back icon, an OK label for a row scope, and a
 * content-unavailable message, with texts resolved through getString2.
 */
package app.search

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.localization.getString2
import tv.app1001.android.R

val backIconComposable: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_back),
        contentDescription = ""
    )
}

/**
 * The RowScope receiver matches the content slot type of Material buttons.
 */
val okButtonComposable: @Composable RowScope.() -> Unit = {
    Text(getString2(R.string.okButton))
}

val contentUnavailableComposable: @Composable () -> Unit = {
    Text(getString2(R.string.contentDetailUnavailable))
}

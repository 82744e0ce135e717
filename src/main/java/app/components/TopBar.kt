package app.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A screen's top bar without a navigation icon: [title] in the centre and [actions] at the end. */
@Composable
fun TopBar(
    modifier: Modifier = Modifier,
    title: @Composable RowScope.() -> Unit,
    actions: @Composable RowScope.() -> Unit = {},
) = ActionRow(modifier, title = title, trailing = actions)

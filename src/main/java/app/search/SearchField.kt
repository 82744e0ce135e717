/*
 * Renders a search text field whose text is owned by the caller, so every edit, including a tap on
 * the clear button, goes back through onValueChange and nothing is kept locally. The caller's
 * FocusRequester is attached to the field, and both the search IME action and any loss of focus
 * hide the software keyboard. Background and indicator colors all use the app background.
 */
package app.search

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors
import app.theme.hintColor
import app.search.SearchComposables.clearIconContent

/**
 * keyboardOptions defaults to the Search IME action, which is what fires the onSearch handler
 * below; options passed without ImeAction.Search leave that handler unreachable.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SearchField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    focusRequester: FocusRequester,
    hint: String,
    modifier: Modifier = Modifier,
    keyboardOptions: KeyboardOptions = KeyboardOptions(imeAction = ImeAction.Search)
) {

    // May be null when no software keyboard controller is available, hence the safe calls below.
    val keyboardController = LocalSoftwareKeyboardController.current
    var showClear by remember { mutableStateOf(false) }

    // On the search IME action, release captured focus and hide the keyboard.
    val keyboardActions = KeyboardActions(onSearch = {
        focusRequester.freeFocus()
        keyboardController?.hide()
    })
    // The background and both indicator colors use the same app background color, so the underline
    // is invisible whether or not the field is focused.
    val colors = TextFieldDefaults.textFieldColors(
        backgroundColor = LocalAppColors.current.background,
        focusedIndicatorColor = LocalAppColors.current.background,
        unfocusedIndicatorColor = LocalAppColors.current.background
    )

    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .focusRequester(focusRequester)
            .onFocusChanged {
                // Hides the keyboard whenever the field loses focus, so moving focus elsewhere
                // does not leave the keyboard open.
                if (it.isFocused.not()) keyboardController?.hide()
                showClear = it.isFocused
            },
        placeholder = {
            Text(
                text = hint,
                style = MaterialTheme.typography.body1,
                fontSize = 16.sp,
                color = hintColor(LocalAppColors.current.text)
            )
        },
        trailingIcon = {
            if (value.text.isNotEmpty())
                IconButton(
                    onClick = { onValueChange(TextFieldValue("")) },
                    modifier = Modifier.size(28.dp),
                    content = clearIconContent
                )

        },
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        colors = colors
    )
}

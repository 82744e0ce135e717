package app.dropdown

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.localization.getString2
import app.login.LoginState
import app.theme.LocalThemeColors
import app.ui.bottomBorder
import tv.app1001.android.R

/**
 * Renders a phone number input with a country code picker in front of it, all in one row with a
 * bottom border. The caller owns the text through textValue and onTextChange and learns the chosen
 * code through onSelectedCode. The picker's open state, the chosen index and the focus flag stay
 * local. loginState supplies the country list and the error state.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
@Composable
fun PhoneNumberWithCountryCodeField(
    textValue: TextFieldValue,
    onTextChange: (TextFieldValue) -> Unit,
    onSelectedCode: (String) -> Unit,
    loginState: LoginState
) {
    // Each entry is read for its code, which is shown and reported, and its name, which is listed
    // in the menu.
    val countryCodes = loginState.countryData
    val label = getString2(R.string.phoneNumber)
    var expanded by remember { mutableStateOf(false) }
    // The chosen country is tracked only here and starts at 0, so the first entry of countryData
    // is the default choice; the caller cannot set it.
    var selectedIndex by remember { mutableStateOf(0) }
    // Updated from the text field's focus events and read only to pick the border colour.
    var isFocused by remember { mutableStateOf(false) }

    // Runs once the country list has arrived, so the caller gets the code at the
    // initial index (0) before the user ever opens the menu. Later choices are reported from the
    // menu items instead.
    LaunchedEffect(key1 = countryCodes.isNotEmpty()) {
        // getOrNull guards the case where the key flips back to false because the list became
        // empty; then nothing is reported.
        val code = countryCodes.getOrNull(selectedIndex)?.code ?: return@LaunchedEffect
        onSelectedCode(code)
    }

    val keyboardController = LocalSoftwareKeyboardController.current
    // The caller's direction, restored for the dropdown entries
    val layoutDirection = LocalLayoutDirection.current

    // The phone field itself is always laid out left to right
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Column {
            // Error takes precedence over focus: a focused field with an error gets the theme
            // error colour, a focused field without one gets white, and an unfocused valid field
            // shows no visible border.
            val borderColor = if (isFocused && !loginState.isError) {
                Color.White
            } else if (loginState.isError) {
                LocalThemeColors.current.error
            } else {
                Color.Transparent
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .bottomBorder(2.dp, borderColor)
            ) {
                // The width limits of 48 to 100 dp keep the code picker narrow, so the text
                // field's fillMaxWidth gets the rest of the row.
                ExposedDropdownMenuBox(
                    expanded = expanded,
                    onExpandedChange = { expanded = !expanded },
                    modifier = Modifier
                        .widthIn(min = 48.dp, max = 100.dp)
                        .wrapContentHeight(Alignment.CenterVertically)
                ) {
                    // Uses the same translucent colour as the text field, so the code part and the
                    // number part read as one control.
                    Row(modifier = Modifier.background(textFieldBackgroundColor(loginState))) {
                        Column(
                            modifier = Modifier
                                .selectableGroup()
                                .align(Alignment.Bottom)
                        ) {
                            Row(
                                modifier = Modifier
                                    .fillMaxHeight()
                                    .clickable(enabled = true) {
                                        // Hiding the soft keyboard keeps it from covering the menu
                                        // that is being opened.
                                        expanded = true
                                        keyboardController?.hide()
                                    }
                                    .padding(2.dp),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // With an empty country list the picker shows blank text rather
                                // than indexing into the list.
                                val countryCode = if (countryCodes.isNotEmpty()) {
                                    countryCodes[selectedIndex].code
                                } else {
                                    ""
                                }
                                Text(
                                    text = countryCode,
                                    modifier = Modifier.padding(start = 14.dp),
                                    style = TextStyle(fontSize = 18.sp)
                                )

                                Icon(
                                    painter = painterResource(id = R.drawable.arrow_down),
                                    contentDescription = null,
                                    modifier = Modifier
                                )
                            }
                        }
                    }
                    // The menu is built from countryCodes on every composition, so a changed list
                    // is reflected the next time it opens.
                    ExposedDropdownMenu(
                        expanded = expanded,
                        onDismissRequest = { expanded = false }
                    ) {
                        // Order inside onClick: report the code to the caller, then move the local
                        // index so the row shows the same code, then close the menu.
                        countryCodes.forEachIndexed { index, country ->
                            DropdownMenuItem(
                                onClick = {
                                    onSelectedCode(country.code)
                                    selectedIndex = index
                                    expanded = false
                                }
                            ) {
                                // The surrounding block forces left to right, so the caller's
                                // direction is put back here; country names then align to the
                                // start of the caller's layout.
                                CompositionLocalProvider(LocalLayoutDirection provides layoutDirection) {
                                    Text(
                                        text = country.name,
                                        modifier = Modifier
                                            .padding(horizontal = 50.dp, vertical = 14.dp)
                                            .fillMaxWidth(),
                                        textAlign = TextAlign.Start
                                    )
                                }
                            }
                        }
                    }
                }
                // Controlled field: the text shown is always textValue, so typed input appears
                // only if the caller feeds the new value back through onTextChange.
                TextField(
                    value = textValue,
                    onValueChange = onTextChange,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(TextFieldDefaults.MinHeight)
                        .onFocusEvent { isFocused = it.isFocused },
                    textStyle = TextStyle(
                        fontSize = 18.sp,
                        textAlign = TextAlign.Justify,
                        textDirection = TextDirection.Content,
                        lineHeight = 28.sp
                    ),
                    placeholder = { Text(text = label) },
                    trailingIcon = {
                        IconButton(onClick = { onTextChange(TextFieldValue("")) }) {
                            Icon(imageVector = Icons.Filled.Clear, contentDescription = null)
                        }
                    },
                    keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
                    singleLine = true,
                    maxLines = 1,
                    shape = RoundedCornerShape(topEnd = 6.dp),
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = textFieldBackgroundColor(loginState),
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent
                    )
                )
            }
            // The message appears below the bordered row only while loginState reports an error.
            // It uses the same error colour as the border.
            if (loginState.isError) {
                val message = getString2(
                    when (loginState.errorType.ordinal) {
                        0 -> R.string.formatIsIncorrect
                        1 -> R.string.tooManyRequestsErrorDescription
                        else -> R.string.genericApiErrorDescription
                    }
                )
                Text(
                    text = message,
                    modifier = Modifier.padding(start = 15.dp, top = 4.dp),
                    color = LocalThemeColors.current.error,
                    fontSize = 10.sp
                )
            }
        }
    }
}

/**
 * Background for both the code picker and the text field: the theme error colour while loginState
 * has an error, otherwise white, always at 20% opacity. For example, with no error the result is
 * white with alpha 0.2.
 */
@Composable
fun textFieldBackgroundColor(loginState: LoginState): Color {
    val color = if (loginState.isError) {
        LocalThemeColors.current.error
    } else {
        Color.White
    }
    // copy keeps the RGB of the chosen colour and replaces only its alpha.
    return color.copy(alpha = 0.2f)
}

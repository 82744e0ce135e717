/*
 * Builds a six-digit code entry field from the current validation state. The shown code and the
 * error flag come from that state. Each edit goes through an OtpFieldChangeHandler, which also
 * reaches into the view model, the keyboard controller and the focus manager.
 */
package app.login.otp

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.otp.DigitField
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

@Composable
fun OtpInputFieldContent(
    state: OtpValidationState,
    onValueChange: (String) -> Unit,
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager,
    viewModel: OtpValidationViewModel
){
    val code = state.code
    // Asks for a number keyboard with a Go action key. No keyboard action handler is supplied
    // here.
    val keyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Number,
        imeAction = ImeAction.Go
    )
    val isError = state.isError

    // Gives white text on a translucent white fill, with disabled text at half opacity. The border
    // is drawn only while focused.
    val colors = TextFieldDefaults.outlinedTextFieldColors(
        textColor = Color.White,
        disabledTextColor = Color.White.copy(
            alpha = 0.5f
        ),
        backgroundColor = Color.White.copy(
            alpha = 0.2f
        ),
        focusedBorderColor = Color.White,
        unfocusedBorderColor = Color.Transparent,
        disabledBorderColor = Color.Transparent
    )

    // Only the top corners are rounded
    val shape = RoundedCornerShape(0).copy(
        topStart = CornerSize(6.dp),
        topEnd = CornerSize(6.dp)
    )

    // A new handler is built on every recomposition, so it always captures the latest callback,
    // controllers and view model passed in.
    DigitField(
        value = code,
        length = 6,
        minWidth = 45.dp,
        onValueChange = OtpFieldChangeHandler(
            onValueChange = onValueChange,
            keyboardController = keyboardController,
            focusManager = focusManager,
            viewModel = viewModel
        ),
        isError = isError,
        keyboardOptions = keyboardOptions,
        shape = shape,
        colors = colors
    )
}

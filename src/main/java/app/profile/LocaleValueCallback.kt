package app.profile

import androidx.compose.runtime.MutableState

class LocaleValueCallback(
    private val valueState: MutableState<String>,
    private val onValue: (String) -> Unit
) : () -> Unit {

    override fun invoke() {
        // Reads the state when invoked, not when constructed.
        val value = valueState.value
        onValue(value)
    }
}

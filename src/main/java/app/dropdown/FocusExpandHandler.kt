package app.dropdown

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class FocusExpandHandler(private val expanded: MutableState<Boolean>) : Function1<FocusState, Unit> {
    override operator fun invoke(it: FocusState) {
        // This only ever sets expanded to true. When isFocused is false, the current value is left
        // unchanged.
        if (it.isFocused) { expanded.value = true }
    }
}

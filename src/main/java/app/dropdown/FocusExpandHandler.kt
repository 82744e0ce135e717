package app.dropdown

import androidx.compose.runtime.MutableState
import w0.a0_2

class FocusExpandHandler(private val expanded: MutableState<Boolean>) : Function1<a0_2, Unit> {
    override operator fun invoke(it: a0_2) {
        // This only ever sets expanded to true. When b() returns false, the current value is left
        // unchanged.
        if (it.b()) { expanded.value = true }
    }
}

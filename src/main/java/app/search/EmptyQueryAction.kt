package app.search

import androidx.compose.ui.text.input.TextFieldValue

/**
 * Action to reset search query.
 *
 * @property onQueryChange will be executed in order to reset/clear search query.
 */
class EmptyQueryAction(val onQueryChange: (TextFieldValue) -> Unit) : () -> Unit {
    /**
     * Sends a new empty value, which also puts the cursor back at position zero.
     */
    override fun invoke() {
        onQueryChange(TextFieldValue(""))
    }
}

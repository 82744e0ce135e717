/*
 * A no-argument click handler that passes its fixed text to onClick.
 */
package app.components

class StringClickAction(private val text: String, private val onClick: (text: String) -> Unit) : () -> Unit {
    override fun invoke() {
        onClick(text)
    }
}

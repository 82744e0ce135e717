package app.details

import androidx.compose.runtime.Composer

internal class DetailRowContent(
    private val selected: Boolean,
    private val label: String,
    private val index: Int,
    private val flags: Int
) : Function2<Composer, Int, Unit> {
    // Restarts LabeledText with the flags captured at creation; the incoming value is not used.
    override fun invoke(composer: Composer, changed: Int) {
        LabeledText(label, index, selected, composer, flags or 1)
    }
}

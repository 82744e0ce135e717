package cyneren

import androidx.compose.foundation.lazy.LazyListScope

object LazyColumnSpacer : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // Always ten placeholder rows, whatever data exists.
        lazyColumn.items(10) {
            ProgramItemPlaceholder()
        }
    }
}

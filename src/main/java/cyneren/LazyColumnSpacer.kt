/*
 * Adds ten full-width ProgramItemPreview rows to the lazy list scope it is invoked with.
 */
package cyneren

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier

object LazyColumnSpacer : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.items(10) {
            ProgramItemPreview(Modifier.fillMaxWidth())
        }
    }
}

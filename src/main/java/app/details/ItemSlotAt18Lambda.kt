/*
 * Item slot that, unless changed and 81 equals 16 while composer.skipping, calls content with bits
 * 19 to 21 of shift.
 */
package app.details

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

class ItemSlotAt18Lambda(
    val content: (Composer, Int) -> Unit,
    val shift: Int,
) : (LazyItemScope, Composer, Int) -> Unit { override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) {
    if (changed and 81 == 16 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        // For example, shift 1572864 gives 1572864 shr 18 = 6, and 6 and 14 = 6.
        content.invoke(composer, shift shr 18 and 14)
    }
} }

/*
 * Item slot that, unless changed and 81 equals 16 while composer.skipping, calls content with bits
 * 28 to 30 of shift.
 */
package app.details

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

class ItemSlotAt27Lambda(
    val content: (Composer, Int) -> Unit,
    val shift: Int,
) : (LazyItemScope, Composer, Int) -> Unit { override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) {
    if (changed and 81 == 16 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        // For example, shift 805306368 gives 805306368 shr 27 = 6, and 6 and 14 = 6.
        content.invoke(composer, shift shr 27 and 14)
    }
} }

package app.details

import w.g_2

class ItemSlotAt6Lambda(
    val content: (i0.i_2, Int) -> Unit,
    val shift: Int,
) : (g_2, i0.i_2, Int) -> Unit { override fun invoke(item: g_2, composer: i0.i_2, changed: Int) {
    if (changed and 81 == 16 && composer.i()) {
        composer.B()
    } else {
        // Takes bits 7-9 of shift, e.g. shift 0x380 gives 14.
        content.invoke(composer, shift shr 6 and 14)
    }
} }

package app.ui.asset

import tv.accedo.elevate.domain.model.Asset

// Shifts the index by offset and wraps it into the list range (floor modulo) when wrap is set.
class WrappedIndexLambda(
    private val offset: Int,
    private val items: List<Asset>,
    private val wrap: Boolean,
) : (Int) -> Int {
    override fun invoke(index: Int): Int {
        var idx = index
        // Without wrap the offset is not applied.
        if (wrap) {
            idx -= offset
            val sz = items.size
            if (sz != 0) {
                val m = idx / sz
                // This is floor modulo: offset 2, size 5 and index 0 give -2, then 3.
                idx -= (if (idx xor sz < 0 && m * sz != idx) m - 1 else m) * sz
            }
        }
        return idx
    }
}

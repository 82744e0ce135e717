package collections

import util.CoroutineUtils

/**
 * A [List] that is only read, never modified.
 */
interface ReadOnlyList<out E> : List<E> {

    /**
     * A window onto source; elements are read through it rather than copied.
     */
    class SubList<E> (
        /** Source list */
        private val source: ReadOnlyList<E>,
        /** Index from where it is supposed to start */
        private val fromIndex: Int,
        /** Index to where it is supposed to stop */
        toIndex: Int
    ) : AbstractList<E>(), ReadOnlyList<E> {

        override val size: Int
            get() = length

        /**
         * Checked against this view's length, so an index can never reach source elements past
         * toIndex.
         */
        override fun get(index: Int): E {
            CoroutineUtils.checkElementIndex(index, length)
            return source.get(fromIndex + index)
        }

        /**
         * Bounds are relative to this view. Example: a view starting at 2, subList(1, 3) maps to
         * source 3 until 5.
         */
        override fun subList(fromIndex: Int, toIndex: Int): List<E> {
            CoroutineUtils.checkRangeBounds(fromIndex, toIndex, length)
            return SubList(source, fromIndex + this.fromIndex, this.fromIndex + toIndex)
        }

        private val length: Int

        /**
         * Bounds are checked before length is set; an empty range gives length 0.
         */
        init {
            CoroutineUtils.checkRangeBounds(fromIndex, toIndex, source.size)
            length = toIndex - fromIndex
        }
    }
}

package app.collections.persistent

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList

/**
 * An abstract implementation of [PersistentList] with optimized versions of:
 * - [contains] / [containsAll]: relies on [indexOf]
 * - [iterator] / [listIterator]: relies on the index-based [listIterator]
 * - [addAll]: relies on [builder]
 * - [remove] / [removeAll]: relies on [removeAt] and the predicate-based removeAll
 */
internal abstract class AbstractPersistentList<out E> : AbstractList<E>(), PersistentList<E> {

    /**
     * Both iterators start at index 0 of the index-based listIterator, so subclasses only need to
     * implement that one.
     */
    final override fun iterator(): Iterator<E> = listIterator(0)
    final override fun listIterator(): ListIterator<E> = listIterator(0)

    //region Optimizations
    final override fun contains(element: @UnsafeVariance E): Boolean = indexOf(element) != -1

    final override fun containsAll(elements: Collection<@UnsafeVariance E>): Boolean {
        // An empty collection is contained in every list, including an empty one.
        return if (elements.isEmpty()) true
        else elements.all { this.contains(it) }
    }
    //endregion

    //region Persistent Operations
    override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> {
        return ImmutableList.SubList(this, fromIndex, toIndex)
    }

    /**
     * The builder gathers all additions and produces one new list, not one list per element.
     */
    override fun addAll(elements: Collection<@UnsafeVariance E>): PersistentList<E> =
        builder().apply { addAll(elements) }.build()

    final override fun remove(element: @UnsafeVariance E): PersistentList<E> {
        val index = indexOf(element)
        // Only the first occurrence is removed; if the element is absent, this same instance is
        // returned.
        return if (index != -1) removeAt(index) else this
    }

    final override fun removeAll(elements: Collection<@UnsafeVariance E>): PersistentList<E> =
        removeAll { elements.contains(it) }
    //endregion

}

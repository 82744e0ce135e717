/*
 * Maps a list index to a value by applying itemMapper to the asset there; indexes outside the list
 * throw.
 */
package app.ui.asset

import tv.accedo.elevate.domain.model.Asset

class ItemAtIndexMapper(
    private val items: List<Asset>,
    private val itemMapper: (Asset) -> Any?
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? = itemMapper(items[index])
}

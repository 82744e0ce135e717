package app.navigation2

import androidx.compose.runtime.State
import app.navigation.menu.NavItem as MenuItem

/**
 * Returns a view over the current state value, skipping its first five entries.
 */
internal class HomeItemsSupplier(private val itemsState: State<List<MenuItem>>) : () -> List<MenuItem> {

    /**
     * Empty when there are five items or fewer; e.g. eight items yields the last three.
     */
    override fun invoke(): List<MenuItem> {
        return itemsState.value.drop(5)
    }
}

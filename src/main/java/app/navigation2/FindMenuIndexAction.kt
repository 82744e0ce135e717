/*
 * Returns the index of the first item whose route occurs case-sensitively in the query, or -1 if
 * no route does or the match lies past index 4.
 */
package app.navigation2

import app.navigation.menu.NavItem as MenuItem

class FindMenuIndexAction(
    private val items: List<MenuItem>,
    private val query: String,
) : () -> Int {
    override fun invoke(): Int {
        var idx = items.map { it.route }.indexOfFirst { query.contains(it, false) }
        if (idx > 4) idx = -1
        return idx
    }
}

/*
 * Tests a menu item by whether its route, not its title, occurs case-sensitively in the query.
 */
package app.navigation2

import app.navigation.menu.NavItem as MenuItem

class MatchTitleFilter(
    private val query: String,
) : (MenuItem) -> Boolean {
    override fun invoke(item: MenuItem) = query.contains(item.route, false)
}

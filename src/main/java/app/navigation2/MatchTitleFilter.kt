package app.navigation2

import menu.MenuItem

class MatchTitleFilter(
    private val query: String,
) : (MenuItem) -> Boolean {
    /**
     * Tests item.route, not item.title, against the query.
     */
    override fun invoke(item: MenuItem) = ef.r_2.s0(query, item.route, false)
}

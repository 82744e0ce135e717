/*
 * Turns a chosen item into an onSearch call with its route and true.
 */
package app.navigation2

import app.navigation.menu.NavItem as SearchResult

class SearchResultHandler(private val onSearch: (String, Boolean) -> Unit) : (SearchResult) -> Unit {
    override fun invoke(result: SearchResult) {
        onSearch(result.route, true)
    }
}

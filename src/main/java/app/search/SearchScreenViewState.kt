/*
 * Immutable search screen state whose defaults give the initial screen: empty query, below
 * threshold, empty page, no asset, no error, popup hidden.
 */
package app.search

import androidx.compose.ui.text.input.TextFieldValue
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Page

data class SearchScreenViewState(
    val query: TextFieldValue = TextFieldValue(""),
    val isQueryBelowThreshold: Boolean = true,
    val page: Page = Page.EMPTY,
    val fullAsset: Asset? = null,
    val isError: Boolean = false,
    val isFiltersPopupVisible: Boolean = false,
)

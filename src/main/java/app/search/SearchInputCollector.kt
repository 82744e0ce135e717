/*
 * Turns the search view model's text state into search requests. The text stream is debounced when
 * an interval is configured, then filtered by a minimum length. Each query that passes is logged
 * as an analytics event before movie, show and series searches start with argument 0. Through
 * collectLatest, an unfinished handler is cancelled when a newer query arrives.
 */
package app.search

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapLatest
import analytics2.Analytics as Tracker
import tv.accedo.elevate.feature.search.SearchViewModel

internal class SearchInputCollector(
    private val model: SearchViewModel,
) {
  suspend fun collectSearchInput() {
    var flow: Flow<String> = model.searchState.mapLatest { it.text }

    // The debounce interval is read once when collection starts, whereas the letter threshold is
    // read again for every query.
    val appConfig = model.appConfig.value
    val debounceMillis = appConfig.searchInvokeTimeoutMillis

    // An interval of 0 skips debouncing, so every text change reaches the filter directly.
    if (debounceMillis != 0L) {
      flow = flow.debounce(debounceMillis)
    }

    // Queries shorter than the configured threshold are not searched.
    flow
        .filter { query -> query.length >= model.appConfig.value.searchMinimumLetterThreshold }
        .collectLatest { query ->
          Tracker.get().track {
            name = "action.search"
            addProperty("searchQuery", query)
          }

          model.searchMovies(0)
          model.searchShows(0)
          model.searchSeries(0)
        }
  }
}

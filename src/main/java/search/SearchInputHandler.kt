package search

import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.feature.search.SearchViewModel

/**
 * The `transformLatest` body over the locale code: the searches follow the new language, and a
 * query already long enough is searched again in it.
 */
internal class SearchInputHandler(
    private val model: SearchViewModel,
    private val completion: Any?,
) : suspend (FlowCollector<Unit>, String) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Unit>, localeCode: String) {
        model.language = localeCode
        if (model.searchState.value.text.length >= model.appConfig.value.searchMinimumLetterThreshold) {
            model.searchMovies(0)
            model.searchShows(0)
            model.searchSeries(0)
        }
    }
}

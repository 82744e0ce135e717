/*
 * Turns a flow of maps into a flow of the single movie stored under movieId. Collecting it
 * collects the upstream through MovieByIdCollector, which emits once per map received.
 */
package app.offline

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.download.DownloadItemMovie

class ObservedMovieFlow(
    private val upstream: Flow<Map<String, *>>,
    private val movieId: String
) : Flow<DownloadItemMovie?> {
    override suspend fun collect(collector: FlowCollector<DownloadItemMovie?>) {
        upstream.collect(MovieByIdCollector(collector, movieId))
    }

    class MovieByIdCollector(
        private val collector: FlowCollector<DownloadItemMovie?>,
        private val movieId: String
    ) : FlowCollector<Map<String, *>> {
        override suspend fun emit(value: Map<String, *>) {
            // Emits null when the key is absent or its value is not a DownloadItemMovie, so
            // collectors see both cases the same way.
            collector.emit(value[movieId] as? DownloadItemMovie)
        }
    }
}

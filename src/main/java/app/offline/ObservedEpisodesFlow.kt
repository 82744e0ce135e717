/*
 * Narrows a flow of maps down to the episodes of one show. Collecting this flow collects the
 * upstream through EpisodesByShowCollector, which sends on one filtered list for every map it
 * receives.
 */
package app.offline

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.download.DownloadItemEpisode

class ObservedEpisodesFlow(
    private val upstream: Flow<Map<String, *>>,
    private val showId: String,
) : Flow<List<DownloadItemEpisode>> {
    override suspend fun collect(collector: FlowCollector<List<DownloadItemEpisode>>) {
        upstream.collect(EpisodesByShowCollector(collector, showId))
    }

    class EpisodesByShowCollector(
        private val collector: FlowCollector<List<DownloadItemEpisode>>,
        private val showId: String,
    ) : FlowCollector<Map<String, *>> {
        override suspend fun emit(value: Map<String, *>) {
            // Map keys are ignored and values of other types are dropped. A map with no matching
            // episode still emits an empty list and is not skipped.
            collector.emit(value.values.filterIsInstance<DownloadItemEpisode>().filter { it.showId == showId })
        }
    }
}

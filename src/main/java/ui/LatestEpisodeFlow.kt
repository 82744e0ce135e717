package ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.Episode

/**
 * Each upstream list becomes exactly one downstream emission, so an empty list still emits null.
 */
class LatestEpisodeFlow(private val upstream: Flow<List<Episode>>) :
    Flow<Episode?> {
    override suspend fun collect(
        downstream: FlowCollector<Episode?>,
    ) {
        upstream.collect(
            LatestEpisodeCollector(
                downstream
            )
        )
    }

    // Emits the most recently watched episode of each list, or null for an empty list.
    class LatestEpisodeCollector(
        private val downstream: FlowCollector<Episode?>,
    ) : FlowCollector<List<Episode>> {
        override suspend fun emit(value: List<Episode>) {
            // If several episodes share the latest lastWatchedAt, maxByOrNull returns the first of
            // them in list order.
            downstream.emit(
                value.maxByOrNull(Episode::lastWatchedAt)
            )
        }
    }
}

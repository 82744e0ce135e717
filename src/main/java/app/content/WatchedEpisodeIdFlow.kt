/*
 * Forwards the user id from each upstream credentials value in upstream order, with the nested
 * collector doing the mapping inside collect.
 */
package app.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.account.UserCredentials

class WatchedEpisodeIdFlow(val upstream: Flow<UserCredentials>) : Flow<String> {
  override suspend fun collect(collector: FlowCollector<String>) {
    upstream.collect(WatchedEpisodeIdCollector(collector))
  }

  class WatchedEpisodeIdCollector(val downstream: FlowCollector<String>) :
      FlowCollector<UserCredentials> {
    override suspend fun emit(value: UserCredentials) {
      // No filtering: empty and repeated ids are emitted too.
      downstream.emit(value.id)
    }
  }
}

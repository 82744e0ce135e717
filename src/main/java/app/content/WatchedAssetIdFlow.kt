/*
 * Maps each upstream credentials value to its user id, forwarding one id per value; collect runs
 * the upstream through the nested collector.
 */
package app.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.account.UserCredentials

class WatchedAssetIdFlow(val upstream: Flow<UserCredentials>) : Flow<String> {
  override suspend fun collect(collector: FlowCollector<String>) {
    upstream.collect(WatchedAssetIdCollector(collector))
  }

  class WatchedAssetIdCollector(val downstream: FlowCollector<String>) :
      FlowCollector<UserCredentials> {
    override suspend fun emit(value: UserCredentials) {
      // Empty ids are forwarded unchanged.
      downstream.emit(value.id)
    }
  }
}

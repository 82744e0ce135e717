/*
 * Reduces each upstream credentials value to its user id, one emission per value, by wrapping the
 * downstream collector in the nested collector.
 */
package app.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.account.UserCredentials

class FavoriteAssetIdFlow(val upstream: Flow<UserCredentials>) : Flow<String> {
  override suspend fun collect(collector: FlowCollector<String>) {
    upstream.collect(FavoriteAssetIdCollector(collector))
  }

  class FavoriteAssetIdCollector(val downstream: FlowCollector<String>) :
      FlowCollector<UserCredentials> {
    override suspend fun emit(value: UserCredentials) {
      // Empty ids are forwarded, not dropped.
      downstream.emit(value.id)
    }
  }
}

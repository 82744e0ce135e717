/*
 * Emits the user id of each upstream credentials value in order; collect hands the upstream flow a
 * nested collector that does the mapping.
 */
package app.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.account.UserCredentials

class FavoriteContentIdFlow(val upstream: Flow<UserCredentials>) : Flow<String> {
  override suspend fun collect(collector: FlowCollector<String>) {
    upstream.collect(FavoriteContentIdCollector(collector))
  }

  class FavoriteContentIdCollector(val downstream: FlowCollector<String>) :
      FlowCollector<UserCredentials> {
    override suspend fun emit(value: UserCredentials) {
      // Duplicates and empty ids pass through.
      downstream.emit(value.id)
    }
  }
}

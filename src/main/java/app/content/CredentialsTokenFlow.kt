/*
 * Maps each upstream credentials value to an (id, token) pair in upstream order; collect wraps the
 * downstream collector in the nested collector.
 */
package app.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.account.UserCredentials

class CredentialsTokenFlow(val upstream: Flow<UserCredentials>) :
  Flow<Pair<String, String>> {
  override suspend fun collect(collector: FlowCollector<Pair<String, String>>) {
    upstream.collect(CredentialsTokenCollector(collector))
  }

  class CredentialsTokenCollector(
    val downstream: FlowCollector<Pair<String, String>>
  ) : FlowCollector<UserCredentials> {
    override suspend fun emit(value: UserCredentials) {
      // Empty ids and tokens pass through unfiltered.
      downstream.emit(Pair(value.id, value.token))
    }
  }
}

/*
 * Turns a credentials stream into a stream of their ids: each collect wraps the downstream
 * collector and collects the upstream again, forwarding every value as its id.
 */
package app.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.account.UserCredentials

class UserIdFlow(private val upstream: Flow<UserCredentials>): Flow<String> {
    private class UserIdCollector(private val collector: FlowCollector<String>): FlowCollector<UserCredentials> {
        override suspend fun emit(value: UserCredentials) {
            collector.emit(value.id)
        }
    }
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(UserIdCollector(collector))
    }
}

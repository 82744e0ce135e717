/*
 * Turns a stream of nullable preferences into a stream of their locale codes; collect wraps the
 * downstream collector so each incoming value is unwrapped before being passed on.
 */
package app.login

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.ApplicationPreferences

class LocaleCodeFlow(private val localeFlow: Flow<ApplicationPreferences?>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        localeFlow.collect(LocaleCodeCollector(collector))
    }

    class LocaleCodeCollector<T>(private val collector: FlowCollector<String>) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // A null value returns without emitting, while a non-null value that is not
            // ApplicationPreferences throws ClassCastException.
            val localeCode = (value as ApplicationPreferences? ?: return).localeCode
            collector.emit(localeCode)
        }
    }
}

/*
 * Maps each emitted ApplicationPreferences to its localeCode, so collectors get one locale string
 * per preferences emission, repeats included.
 */
package app.viewall

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.ApplicationPreferences

class LocaleCodeFlow(private val source: Flow<ApplicationPreferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect {
            collector.emit(it.localeCode)
        }
    }
}

/*
 * Each collect collects the source again and emits every localeCode in order, repeats included.
 */
package app.details

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.ApplicationPreferences

internal class LocaleCodeFlow(private val source: Flow<ApplicationPreferences>) :
    Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect { preferences ->
            collector.emit(preferences.localeCode)
        }
    }
}

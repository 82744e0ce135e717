/*
 * A cold flow: each collect call collects the upstream preferences afresh and emits every
 * emission's localeCode in order, repeated values included.
 */
package app.search

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.ApplicationPreferences

// Maps the application preferences to their locale code
internal class LocaleCodeFlow(
    private val upstream: Flow<ApplicationPreferences>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect { prefs ->
            collector.emit(prefs.localeCode)
        }
    }
}

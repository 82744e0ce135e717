/*
 * Builds one Event per track call by applying the caller's block to a fresh EventBuilder, merging
 * in the hub-wide properties, and passing the event to every tracker.
 */
package analytics2

internal class AnalyticsImpl(private val trackers: List<Service>, private val properties: Map<String, String>?) :
    Analytics {

    init {
        trackers.forEach {
            if (it.isRunning()) it.start()
        }
    }

    override fun track(setup: EventBuilderBlock) {
        val eventBuilder = EventBuilder().apply(setup)
        val eventName = eventBuilder.name
        require(!eventName.isNullOrEmpty()) { "Events should contain a name look at EVENT annotation class" }
        // Hub properties are put in last, so on a shared key they replace the event's own value.
        val finalProperties = eventBuilder.getProperties()?.apply {
            if (!properties.isNullOrEmpty()) {
                putAll(properties)
            }
        } ?: properties

        val event = Event(eventName, finalProperties)

        trackers.forEach { it.setListener(event) }
    }
}

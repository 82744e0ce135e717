// Stand-in for the Brightcove Player SDK (not served): the player's event bus.
package com.brightcove.player.event

/** Delivers each emitted event to the listeners of its type, in the order they were added. */
class EventEmitterImpl : EventEmitter {
    private class Registration(val token: Int, val listener: EventListener, val once: Boolean)

    private val listeners = mutableMapOf<String, MutableList<Registration>>()
    private var nextToken = 0

    @Synchronized
    override fun on(type: String, listener: EventListener): Int = add(type, listener, false)

    @Synchronized
    override fun once(type: String, listener: EventListener): Int = add(type, listener, true)

    @Synchronized
    override fun off(type: String, token: Int) {
        listeners[type]?.removeAll { it.token == token }
    }

    override fun emit(type: String) = emit(type, emptyMap())

    override fun emit(type: String, properties: Map<String, Any>) {
        val event = Event(type).apply { this.properties.putAll(properties) }
        val called = synchronized(this) {
            val registered = listeners[type].orEmpty().toList()
            listeners[type]?.removeAll { it.once }
            registered
        }
        called.forEach { it.listener.processEvent(event) }
    }

    private fun add(type: String, listener: EventListener, once: Boolean): Int {
        val token = nextToken++
        listeners.getOrPut(type) { mutableListOf() }.add(Registration(token, listener, once))
        return token
    }
}

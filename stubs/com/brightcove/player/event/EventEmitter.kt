// Stand-in for the Brightcove Player SDK (not served): the player's event bus.
package com.brightcove.player.event

interface EventEmitter {
    /** Calls [listener] for every event of [type]; answers a token for [off]. */
    fun on(type: String, listener: EventListener): Int

    /** Calls [listener] for the next event of [type] only. */
    fun once(type: String, listener: EventListener): Int

    fun off(type: String, token: Int)

    fun emit(type: String)

    fun emit(type: String, properties: Map<String, Any>)
}

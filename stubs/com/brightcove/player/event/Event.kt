// Stand-in for the Brightcove Player SDK (not served): one event of the player, with its properties.
package com.brightcove.player.event

class Event(val type: String) {
    @JvmField
    val properties: MutableMap<String, Any> = mutableMapOf()

    override fun toString() = "Event($type, $properties)"
}

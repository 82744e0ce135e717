// Stand-in for the Brightcove Player SDK (not served): a listener of the player's events.
package com.brightcove.player.event

fun interface EventListener {
    fun processEvent(event: Event)
}

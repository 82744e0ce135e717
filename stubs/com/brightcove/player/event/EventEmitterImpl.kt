// Stand-in for the Brightcove Player SDK (not served): the player's event bus.
package com.brightcove.player.event

class EventEmitterImpl : EventEmitter

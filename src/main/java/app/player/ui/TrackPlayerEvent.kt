package app.player.ui

import app.log.Logger

/** Runs a view model's player-event hook; a failing hook is logged and never stops playback. */
internal inline fun trackPlayerEvent(hook: () -> Unit) {
    runCatching(hook).exceptionOrNull()?.let { Logger.error("BrightcoveController", "Player event hook failed", it) }
}

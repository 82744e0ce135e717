/*
 * Routes Brightcove events to a BrightcoveViewModel by the eventType code fixed at construction.
 * Code 0 updates the playhead and then tracks duration. Code 1 rebuilds the subtitle list from the
 * event's languages, and code 2 tracks a seek. Any other code updates the playhead and then tracks
 * progress.
 */
package app.player.ui

import app.log.Logger
import com.brightcove.player.event.Event
import com.brightcove.player.event.EventListener
import java.util.Locale
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel

class SubtitleTracksEventListener(
    private val model: BrightcoveViewModel,
    private val eventType: Int
) : EventListener {
    override fun processEvent(event: Event) {
        val model = model
        when (eventType) {
            0 -> {
                model.onPlayheadUpdate(event)
                trackPlayerEvent {
                    model.onDuration()
                }
            }

            1 -> {
                runCatching {
                    val values =
                        event.properties["languages"] as? List<*>
                    // Each tag becomes a display name, for example "fr" as French under an English
                    // default locale. A missing list clears subtitleTracks. A non-String element
                    // throws inside update, which leaves the state unchanged and logs the error.
                    model.mutablePlayerState.update {
                        it.copy(
                            subtitleTracks = values?.map { x ->
                                Locale.forLanguageTag(x as String).displayLanguage
                            } ?: emptyList()
                        )
                    }
                    Unit
                }.exceptionOrNull()?.let {
                    Logger.error("BrightcoveController","Wrong type of TRACKS in SubtitleTracks event", it)
                }
            }

            2 -> {
                trackPlayerEvent {
                    model.onSeek()
                }
            }

            else -> {
                model.onPlayheadUpdate(event)
                trackPlayerEvent {
                    model.onProgress()
                }
            }
        }
    }
}

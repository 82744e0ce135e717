/*
 * Maps player events to BrightcoveViewModel calls by the eventType code chosen at construction.
 * Code 0 updates the playhead and tracks play. Code 1 tracks buffering and sets the video state to
 * Buffering, and code 2 tracks pause. Any other code updates the playhead before tracking
 * progress.
 */
package app.player.ui

import com.brightcove.player.event.Event
import com.brightcove.player.event.EventListener
import kotlinx.coroutines.flow.update
import playerstate.VideoState
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel

class ViewModelEventListener(
    private val model: BrightcoveViewModel,
    private val eventType: Int
) : EventListener {
    override fun processEvent(event: Event) {
        val model = model
        when (eventType) {
            0 -> {
                model.onPlayheadUpdate(event)
                trackPlayerEvent {
                    model.onPlay()
                }
            }

            1 -> {
                trackPlayerEvent {
                    model.onBuffering()
                }
                // The previous state is ignored, so every buffering event sets Buffering.
                model.mutableVideoState.update {
                    VideoState.Buffering
                }
            }

            2 -> {
                trackPlayerEvent {
                    model.onPause()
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

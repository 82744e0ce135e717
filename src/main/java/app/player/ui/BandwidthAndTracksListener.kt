/*
 * Feeds Brightcove player events and ExoPlayer bandwidth samples into a BrightcoveViewModel. Each
 * instance is built for one eventType code at registration. processEvent switches on that code,
 * not on the event's own type, so the same event reaches a different model handler depending on
 * which instance received it. Each bandwidth sample overwrites the "bitrate" entry of the model's
 * analyticsParams.
 */
package app.player.ui

import app.log.Logger
import com.brightcove.player.event.Event
import com.brightcove.player.event.EventListener
import com.google.android.exoplayer2.upstream.BandwidthMeter
import java.util.Locale
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel

class BandwidthAndTracksListener(
    private val model: BrightcoveViewModel,
    private val eventType: Int
) : BandwidthMeter.EventListener, EventListener {
    override fun onBandwidthSample(bitrate: Int, duration: Long, bandwidth: Long) {
        with(model) {
            // The bitrate estimate (ExoPlayer's third argument) is stored as a decimal string; the
            // first is the sample's elapsed time, not the playhead position.
            analyticsParams["bitrate"] = bandwidth.toString()
        }
    }

    override fun processEvent(event: Event) {
        val model = model
        // Codes 1 and 3 only record analytics through trackPlayerEvent, and code 2 rebuilds the
        // audio track state. Any other code, including 0, updates the playhead before tracking
        // progress.
        when (eventType) {
            1 -> {
                trackPlayerEvent {
                    model.onBandwidth(event)
                }
            }

            2 -> {
                val result = runCatching {
                    val values =
                        event.properties["tracks"] as? List<String>
                    val selected = event.properties["track"] as? String
                    // Example: tracks ["en","ar"] with track "ar" give index 1. A missing or empty
                    // track, or an empty list, gives 0, and a track absent from the list gives -1
                    // from indexOf.
                    val index: Int =
                        if (selected?.isNotEmpty() == true && values?.isNotEmpty() == true)
                            values.indexOf(selected)
                        else 0
                    model.mutablePlayerState.update {
                        it.copy(
                            selectedAudioTrack = index,
                            audioTrackIds = values ?: emptyList(),
                            availableAudioTracks = values?.map {
                                // Display names follow the device's default locale, while the raw
                                // tags are kept in audioTrackIds for selecting a track.
                                Locale.forLanguageTag(it).displayLanguage
                            } ?: emptyList()
                        )
                    }
                    Unit
                }
                // If an element is not a String, mapping it throws inside update, so the state
                // stays as it was and the error is only logged.
                result.exceptionOrNull()?.let {
                    Logger.error("BrightcoveController","Wrong type of TRACKS in AudioTracks event", it)
                }
            }

            3 -> {
                trackPlayerEvent {
                    model.onVolumeChanged()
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

/*
 * Collects many single-method callbacks from the media player library, a feature gate, a text
 * field length counter and a version extractor in one class, so that an instance can be passed
 * wherever any of those interfaces is expected. The constructor's kind is the only instance state.
 * accept, onCompleted and fromBundle branch on it, while the other methods ignore it, most of them
 * forwarding their arguments to a static helper. Kind 3's feature-check handler queues further
 * checks, and one of them is answered by a new c_2 with kind 8, which reaches the error-report
 * upload branch of onCompleted.
 */
package com.brightcove.player.ads

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.Editable

import anr.AnrHandlers

import cloudbridge.BridgeConfig
import cloudbridge.SettingsCallback

import com.brightcove.player.mediacontroller.TimedThumbnail
import com.brightcove.player.mediacontroller.TimedThumbnailFilter
import com.brightcove.player.render.TrackSelectionOverrideCreator
import com.facebook.GraphRequest
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PercentageRating
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.StarRating
import com.google.android.exoplayer2.ThumbRating
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.analytics.PlayerId
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.extractor.ExtractorInput
import com.google.android.exoplayer2.extractor.TrackOutput
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.ads.AdPlaybackState
import com.google.android.exoplayer2.source.chunk.ChunkExtractor
import com.google.android.exoplayer2.source.chunk.MediaParserChunkExtractor
import com.google.android.exoplayer2.source.hls.HlsExtractorFactory
import com.google.android.exoplayer2.source.hls.HlsMediaChunkExtractor
import com.google.android.exoplayer2.source.hls.MediaParserHlsMediaChunkExtractor
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionOverrides
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.util.Consumer
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.util.TimestampAdjuster
import com.google.android.exoplayer2.video.ColorInfo
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.platforminfo.LibraryVersionComponent

import crashes.CrashHandlers

import filters.FileFilters

import guard.CrashGuard

import instrument.ReportStore

import java.io.File
import java.io.IOException

import org.json.JSONArray
import org.json.JSONException

import prefetch.Prefetcher

import reports.ErrorReportFile

import sdk.LogCategory
import sdk.ReportUploadCallback
import sdk.RequestMethod
import sdk.SdkSettings
import sdk.UserSettings

import sorting.ReportComparators

import support.FeatureCheckRequest
import support.FeatureGate
import support.SettingsLoader
import support.Utils

import tasks.SdkTask

/**
 * Shared implementation of several single-method callbacks; [kind] selects which behaviour runs.
 */
class c_2(@JvmField val kind: Int) : BandwidthMeter.EventListener, TimedThumbnailFilter,
        TrackSelectionOverrideCreator, FeatureGate.Callback, Bundleable.Creator<Bundleable>,
        ListenerSet.IterationFinishedEvent<AnalyticsListener>, Consumer<DrmSessionEventListener.EventDispatcher>,
        ListenerSet.Event<Player.Listener>, ChunkExtractor.Factory, HlsExtractorFactory,
        TextInputLayout.LengthCounter, LibraryVersionComponent.VersionExtractor<Context> {

    /**
     * Only kind 18 reports loaded DRM keys. Every other kind reports restored keys, including
     * kinds meant for other interfaces.
     */
    override fun accept(dispatcher: DrmSessionEventListener.EventDispatcher) {
        when (kind) {
            18 -> dispatcher.drmKeysLoaded()
            else -> dispatcher.drmKeysRestored()
        }
    }

    /**
     * Receives the outcome of a feature check. Every branch does nothing when enabled is false.
     */
    override fun onCompleted(enabled: Boolean) {
        when (kind) {
            // Kind 3 also needs auto logging to be on before it queues three follow-up checks. The
            // error-report check is handled by c_2(8), which matches no listed kind and so runs
            // the final else branch.
            3 -> if (enabled && UserSettings.isAutoLoggingEnabled()) {
                SettingsLoader.loadAsync(FeatureCheckRequest(CrashHandlers(6), FeatureGate.Feature.CrashReport))
                SettingsLoader.loadAsync(FeatureCheckRequest(c_2(8), FeatureGate.Feature.ErrorReport))
                SettingsLoader.loadAsync(FeatureCheckRequest(AnrHandlers(6), FeatureGate.Feature.AnrReport))
            }
            4 -> if (enabled) {
                // Sets a process-wide flag. A false result leaves any earlier value unchanged.
                SdkSettings.optionalFeatureEnabled = true
            }
            6 -> if (enabled) {
                // Skips scheduling entirely while CrashGuard has Prefetcher marked as crashing.
                if (!CrashGuard.isCrashing(Prefetcher::class.java)) {
                    try {
                        val task = SdkTask(2)
                        try {
                            // The inner catch swallows any Exception from getting the executor or
                            // submitting the task. The outer catch therefore sees only throwables
                            // from building the task and non-Exception throwables such as errors.
                            SdkSettings.getExecutor().execute(task)
                        } catch (e: Exception) {
                            // A rejected task is ignored
                        }
                    } catch (e: Throwable) {
                        // Failures are recorded against the Prefetcher class, the same key checked
                        // before scheduling.
                        CrashGuard.handleThrowable(Prefetcher::class.java, e)
                    }
                }
            }
            7 -> if (enabled) {
                val tag = BridgeConfig.tag
                val behavior = LogCategory.APP_EVENTS
                // Only JSONException is caught here, so any other exception from building or
                // running the request propagates to the caller of onCompleted.
                try {
                    // The application ID leads the path, followed by "/cloudbridge_settings".
                    val request = GraphRequest(
                        null,
                        "/" + SdkSettings.getApplicationId() + "/cloudbridge_settings",
                        null,
                        RequestMethod.GET,
                        SettingsCallback(0)
                    )
                    tag as String
                    SdkSettings.isLoggingEnabled(behavior)
                    request.d()
                } catch (e: JSONException) {
                    tag as String
                    e.stackTraceToString()
                    SdkSettings.isLoggingEnabled(behavior)
                }
            }
            else -> if (enabled) {
                // Covers every kind not listed above, including 8. Uploading also needs auto
                // logging on and reporting not restricted.
                if (UserSettings.isAutoLoggingEnabled() && !Utils.isReportingRestricted()) {
                    val reportDir = ReportStore.getReportDir()
                    // Without a report directory the loop adds nothing, yet sendReports is still
                    // called with an empty array.
                    val files: Array<File> = if (reportDir == null) {
                        arrayOf()
                    } else {
                        reportDir.listFiles(FileFilters(1))
                    }
                    val reports = ArrayList<ErrorReportFile>()
                    for (file in files) {
                        val report = ErrorReportFile(file)
                        // Files whose parsed report lacks a message or a creation time are left
                        // out of both the upload and the list given to the callback.
                        if (report.message != null && report.createdAt != null) {
                            reports.add(report)
                        }
                    }
                    // The sort runs before truncation, so the comparator decides which reports
                    // fall within the first 1000.
                    reports.sortWith(ReportComparators(3))
                    val array = JSONArray()
                    // At most 1000 reports are sent at once
                    var i = 0
                    // With 1500 valid reports, indexes 0 to 999 are put into the array. The
                    // callback below still receives the full list of 1500.
                    while (i < reports.size && i < 1000) {
                        array.put(reports[i])
                        i++
                    }
                    ReportStore.sendReports("error_reports", array, ReportUploadCallback(reports, 1))
                }
            }
        }
    }

    /**
     * Ignores kind and passes the editable straight to a static helper.
     */
    override fun countLength(editable: Editable?): Int {
        return TextInputLayout.a(editable)
    }

    override fun create(
        array: TrackGroupArray,
        index: Int,
        parameters: DefaultTrackSelector.Parameters
    ): TrackSelectionOverrides.TrackSelectionOverride {
        // Ignores kind and passes all three arguments through to a static helper.
        return TrackSelectionOverrideCreator.b(array, index, parameters)
    }

    @Throws(IOException::class)
    override fun createExtractor(
        uri: Uri,
        format: Format,
        muxedCaptionFormats: List<Format>?,
        timestampAdjuster: TimestampAdjuster,
        responseHeaders: Map<String, List<String>>,
        sniffingExtractorInput: ExtractorInput,
        playerId: PlayerId
    ): HlsMediaChunkExtractor {
        // The declared IOException lets I/O errors from the helper reach the caller unchanged.
        return MediaParserHlsMediaChunkExtractor.a(
            uri, format, muxedCaptionFormats, timestampAdjuster, responseHeaders, sniffingExtractorInput, playerId
        )
    }

    override fun createProgressiveMediaExtractor(
        primaryTrackType: Int,
        representationFormat: Format,
        enableEventMessageTrack: Boolean,
        closedCaptionFormats: List<Format>,
        playerEmsgTrackOutput: TrackOutput?,
        playerId: PlayerId
    ): ChunkExtractor? {
        // May return null, as the nullable return type allows, and whatever the helper returns is
        // passed back unchanged.
        return MediaParserChunkExtractor.a(
            primaryTrackType, representationFormat, enableEventMessageTrack, closedCaptionFormats,
            playerEmsgTrackOutput, playerId
        )
    }

    /**
     * The Context is handed to a static helper, whose string becomes the extracted version.
     */
    override fun extract(context: Context): String {
        return FirebaseCommonRegistrar.d(context)
    }

    override fun filter(thumbnails: List<TimedThumbnail>): List<TimedThumbnail> {
        return TimedThumbnailFilter.a(thumbnails)
    }

    /**
     * kind picks the class whose restore helper reads the bundle. Any kind not listed, such as 0
     * or 18, restores a ColorInfo, so a wrong kind gives a value of the wrong type rather than an
     * error here.
     */
    override fun fromBundle(bundle: Bundle): Bundleable {
        return when (kind) {
            9 -> ExoPlaybackException.a(bundle)
            10 -> MediaItem.a(bundle)
            11 -> MediaMetadata.a(bundle)
            12 -> PercentageRating.b(bundle)
            13 -> Player.Commands.a(bundle)
            14 -> StarRating.b(bundle)
            15 -> ThumbRating.b(bundle)
            16 -> Timeline.Window.a(bundle)
            21 -> TrackGroup.a(bundle)
            22 -> AdPlaybackState.AdGroup.a(bundle)
            else -> ColorInfo.a(bundle)
        }
    }

    /**
     * Every Player.Listener is told that a seek was processed, whatever the kind.
     */
    override fun invoke(listener: Player.Listener) {
        listener.onSeekProcessed()
    }

    /**
     * Forwards each listener together with the event flags to a static helper of the analytics
     * collector.
     */
    override fun invoke(listener: AnalyticsListener, flags: FlagSet) {
        DefaultAnalyticsCollector.g0(listener, flags)
    }

    /**
     * Forwards each bandwidth sample unchanged to a static helper on ExoAdPlayer.
     */
    override fun onBandwidthSample(elapsedMs: Int, bytesTransferred: Long, bitrateEstimate: Long) {
        ExoAdPlayer.d(elapsedMs, bytesTransferred, bitrateEstimate)
    }
}

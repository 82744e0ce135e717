/*
 * Plays one media item with the Brightcove SDK and turns its events into UI state and analytics.
 * The media and theme colors come from the SavedStateHandle; without media, isMediaMissing is set
 * and nothing loads. loadVideo resolves the video from the catalog, or from the local file of a
 * download, and publishes Loading, Loaded or an error state to videoState; each non-empty locale
 * code triggers it again. Listeners registered in init on the catalog's event emitter either
 * record the playhead into analyticsParams or call the on* hooks, which send player.* analytics
 * events with those params. Bookmarks are written on a separate scope on the IO dispatcher.
 */
package tv.accedo.elevate.feature.player.brightcove

import app.content.AccountRepositoryImpl
import app.content.DeviceContentSource
import android.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brightcove.player.Sdk
import com.brightcove.player.edge.Catalog
import com.brightcove.player.edge.CatalogError
import com.brightcove.player.edge.VideoListener
import com.brightcove.player.event.Event
import com.brightcove.player.event.EventListener
import com.brightcove.player.model.Video
import com.brightcove.player.network.HttpRequestConfig
import app.collections.persistent.ContainerHolder
import connectivity.ConnectivityManagerHolder
import connectivity.currentState
import connectivity.state
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import app.network.model.NetworkStatus as ConnectivityStatus
import playerstate.PlayerUiState
import playerstate.VideoState
import theme.Accent
import theme.AlternativeBackground
import theme.Background
import theme.ColorOnAccent
import theme.ColorOnBackground
import nk.ColorPalette
import theme.DialogBackground
import theme.Error
import theme.Overlay
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.DownloadMedia
import com.brightcove.player.model.DeliveryType
import tv.accedo.elevate.domain.model.TrailerMedia
import tv.accedo.elevate.domain.model.device.AppInfo
import app.usecase.AssetHolder
import app.usecase.ProgressUpdater
import analytics2.Analytics
import app.player.ui.BandwidthAndTracksListener
import app.player.ui.SubtitleTracksEventListener
import app.player.ui.ViewModelEventListener

class BrightcoveViewModel(
    ioDispatcher: CoroutineDispatcher,
    savedStateHandle: SavedStateHandle,
    val appConfig: ContainerHolder,
    private val bookmarkRepository: ProgressUpdater,
    private val catalog: Catalog,
    private val appInfo: AppInfo,
    authStateSource: AssetHolder,
    accountRepositoryImpl: DeviceContentSource,
    private val connectivityManager: ConnectivityManagerHolder,
) : ViewModel() {

    /**
     * Holds the latest bookmark write so that the next call can cancel it.
     */
    private var bookmarkJob: Job? = null

    /** The video last loaded, which playing shows again after buffering. */
    private var loadedVideo: Video? = null

    /** The player's events: the catalog's emitter, which the video view shares. */
    val eventEmitter = catalog.eventEmitter

    /**
     * Separate from viewModelScope. With a SupervisorJob, one failed bookmark write leaves the
     * scope able to launch the next one.
     */
    private val scope = CoroutineScope(ioDispatcher + SupervisorJob())

    /**
     * Eagerly started, so onVideo reads a current value. It is LoggedOut until the first
     * emission and stays there if the flow fails.
     */
    private val authState = (authStateSource.source as AccountRepositoryImpl).authStateFlow
        .catch { }
        .stateIn(viewModelScope, SharingStarted.Eagerly, AuthState.LoggedOut)

    /**
     * ARGB ints keyed by color name. With no map, every color falls back to its theme default.
     */
    val themeMap: Map<String, Int> = savedStateHandle.get<Map<String, Int>>("KEY_ARG_THEME") ?: emptyMap()

    /**
     * Null when no media argument was passed; both isMediaMissing and the skipped loads follow
     * from this.
     */
    private val media = savedStateHandle.get<Media>("KEY_ARG_MEDIA")

    private val googleImaAdsRuleUrl =
        appConfig.getApplicationConfiguration().googleImaAdsRuleUrl

    /**
     * Each color takes the theme map's value for its key, or else the theme constant converted
     * with toArgb. For example, a map without "error" gives Error.toArgb().
     */
    val mutablePlayerState = MutableStateFlow(
        PlayerUiState(
            isMediaMissing = media == null,
            colors = ColorPalette(
                accent = Color.valueOf(themeMap["accent"] ?: Accent.toArgb()),
                background = Color.valueOf(themeMap["background"] ?: Background.toArgb()),
                colorOnAccent = Color.valueOf(themeMap["colorOnAccent"] ?: ColorOnAccent.toArgb()),
                colorOnBackground = Color.valueOf(themeMap["colorOnBackground"] ?: ColorOnBackground.toArgb()),
                alternativeBackground = Color.valueOf(themeMap["alternativeBackground"] ?: AlternativeBackground.toArgb()),
                overlay = Color.valueOf(themeMap["overlay"] ?: Overlay.toArgb()),
                error = Color.valueOf(themeMap["error"] ?: Error.toArgb()),
                dialogBackground = Color.valueOf(themeMap["dialogBackground"] ?: DialogBackground.toArgb()),
            ),
            asset = media?.asset,
        ),
    )
    val playerState = mutablePlayerState.asStateFlow()

    /**
     * Every load starts here and moves to Loaded or to GeoBlocked, NoConnection or Error.
     */
    val mutableVideoState = MutableStateFlow<VideoState>(VideoState.Loading)
    val videoState = mutableVideoState.asStateFlow()

    /**
     * Seeded with the current connectivity and collected from construction on.
     */
    val connectivityState = connectivityManager.state()
        .stateIn(viewModelScope, SharingStarted.Eagerly, connectivityManager.currentState())

    private val sdkInfo = mapOf(
        "videoPlayer" to "Contoso BrightcovePlayer",
        "videoPlayerVersion" to Sdk.getVersionName(),
    )

    /**
     * A shared, changing map: onPlayheadUpdate writes the position into it, and trackPlayer reads
     * it for each event.
     */
    val analyticsParams: MutableMap<String, String> = mutableMapOf()

    val playheadListener = EventListener { onPlayheadUpdate(it) }

    init {
        // Each non-empty locale code reloads the media, so together with the load below, the video
        // can be requested more than once at start.
        accountRepositoryImpl.preferencesFlow.map { it.localeCode }
            .filter { it.isNotEmpty() }
            .onEach { media?.asset?.let { asset -> loadVideo(asset.id) } }
            .launchIn(viewModelScope)

        media?.asset?.let { asset ->
            Logger.tag("media").log(asset.id)
            // Trace: a playbackUrl of "u" gives a streamUrl of "u"; without a playbackUrl,
            // streamUrl is empty.
            val params = playerAnalyticsParams(asset).toMutableMap()
            params["streamUrl"] = params["playbackUrl"] ?: ""
            params["fullScreen"] = "true"
            // The map is cleared before filling. Adding sdkInfo last makes its two keys win over
            // the asset's params.
            analyticsParams.clear()
            analyticsParams.putAll(params + sdkInfo)
            loadVideo(asset.id)
        }

        // Events registered with on fire every time. captionsLanguages and audioTracks use once,
        // so only their first emission reaches a listener. Several events only record the playhead
        // position.
        eventEmitter.on("completed", EventListener { onPlayheadUpdate(it) })
        eventEmitter.once("captionsLanguages", SubtitleTracksEventListener(this, 1))
        eventEmitter.once("audioTracks", BandwidthAndTracksListener(this, 2))
        eventEmitter.on("readyToPlay", SubtitleTracksEventListener(this, 0))
        eventEmitter.on("bufferingStarted", ViewModelEventListener(this, 1))
        eventEmitter.on("bufferingCompleted", EventListener { onPlayheadUpdate(it) })
        eventEmitter.on("didPlay", ViewModelEventListener(this, 0))
        eventEmitter.on("didResumeContent", EventListener { onPlayheadUpdate(it) })
        eventEmitter.on("didPause", ViewModelEventListener(this, 2))
        eventEmitter.on("seekbarDraggingStart", EventListener { onPlayheadUpdate(it) })
        eventEmitter.on("seekbarDraggingStop", SubtitleTracksEventListener(this, 2))
        eventEmitter.on("didSeekTo", SubtitleTracksEventListener(this, 2))
        eventEmitter.on("progress", ViewModelEventListener(this, 3))
        eventEmitter.on("error", EventListener { onPlayheadUpdate(it) })
    }

    /**
     * Results arrive through the listener below, possibly after this returns, so callers read
     * videoState rather than a return value.
     */
    fun loadVideo(videoId: String) {
        mutableVideoState.update { VideoState.Loading }
        val videoListener = object : VideoListener() {
            override fun onError(errors: List<CatalogError>) {
                Logger.tag("brightcove_error").error(errors.toString())
                // A geo-restriction error takes priority over connectivity. Otherwise, an offline
                // device gives NoConnection and anything else gives Error.
                if (errors.any { it.catalogErrorSubcode == "CLIENT_GEO" }) {
                    mutableVideoState.update { VideoState.GeoBlocked }
                } else if (connectivityManager.currentState() == ConnectivityStatus.Disconnected) {
                    mutableVideoState.update { VideoState.NoConnection }
                } else {
                    mutableVideoState.update { VideoState.Error }
                }
            }

            override fun onVideo(video: Video?) {
                mutableVideoState.update {
                    if (video == null) {
                        if (connectivityManager.currentState() == ConnectivityStatus.Disconnected) {
                            VideoState.NoConnection
                        } else {
                            VideoState.Error
                        }
                    } else {
                        // Read when the video arrives. Until the auth flow's first emission it is
                        // LoggedOut, so no base params are sent.
                        if (authState.value.isLoggedIn) {
                            val userId = (authState.value as AuthState.LoggedIn).user.userId
                            val applicationId = appInfo.applicationId

                            eventEmitter.emit(
                                "addAnalyticsBaseParams",
                                mapOf(
                                    "baseParams" to mapOf(
                                        "user" to userId,
                                        "application" to applicationId,
                                    ),
                                ),
                            )
                        }
                        // Kept so that onPlay can restore Loaded after buffering.
                        loadedVideo = video
                        VideoState.Loaded(video)
                    }
                }
            }
        }
        // A download plays its local copy: no catalog, so offline too.
        if (media is DownloadMedia) return videoListener.onVideo(Video.createVideo(media.downloadPath, DeliveryType.MP4))
        // config_id is added only for a non-empty rule id; otherwise the request carries no extra
        // query parameter.
        val deliveryRuleId = appConfig.getApplicationConfiguration().deliveryRuleId
        val requestParams = HttpRequestConfig.Builder()
        if (deliveryRuleId.isNotEmpty()) {
            requestParams.addQueryParameter("config_id", deliveryRuleId)
        }
        val extraRequestConfig = requestParams.build()
        // The call is asynchronous; the listener's onError or onVideo sets the outcome.
        catalog.findVideoByID(
            videoId,
            extraRequestConfig,
            videoListener,
        )
    }

    /**
     * Bookmarking
     */

    fun updateBookmark(position: Long, duration: Long) {
        // Do not update bookmark for Trailer
        if (media !is TrailerMedia) {
            // A newer call cancels a write that is still in progress.
            bookmarkJob?.cancel()
            bookmarkJob = scope.launch {
                // Past 90%, the bookmark stores the full duration: 95000 of 100000 gives 0.95 and
                // saves 100000. With zero duration and a positive position the ratio is infinite,
                // so 0 is saved; 0 of 0 is NaN, so the position is saved.
                val progress = position.toFloat() / duration
                if (media?.asset != null) {
                    bookmarkRepository.updateWatchedProgress(
                        media.asset,
                        if (progress > 0.90f) duration else position,
                        duration,
                    )
                }
            }
        }
    }

    fun onPlayheadUpdate(event: Event) {
        // The value must be an Int, or the cast throws. A missing value leaves the last position
        // in place.
        val position = event.properties["playheadPosition"]
        if (position != null) {
            analyticsParams["position"] = (position as Int).toString()
        }
    }

    /**
     * Player event hooks: each tracks a `player.<name>` analytics event with the current params.
     */
    private fun trackPlayer(name: String, extra: Map<String, String> = emptyMap()) {
        // extra comes last, so its keys override analyticsParams for this event only.
        val params = analyticsParams + extra
        Analytics.get().track {
            this.name = "player.$name"
            params.forEach { (key, value) -> addProperty(key, value) }
        }
    }

    /** Playing again after buffering shows the loaded video. */
    fun onPlay() {
        // Only Buffering turns into Loaded; other states stay as they are, and nothing changes
        // before a video has loaded.
        loadedVideo?.let { video -> mutableVideoState.update { if (it == VideoState.Buffering) VideoState.Loaded(video) else it } }
        trackPlayer("play")
    }

    fun onBuffering() = trackPlayer("buffering")

    fun onPause() = trackPlayer("pause")

    /**
     * Progress events send no analytics.
     */
    fun onProgress() = Unit

    fun onDuration() = trackPlayer("ready")

    fun onSeek() = trackPlayer("seek")

    /**
     * Each event property is sent as its toString value.
     */
    fun onBandwidth(event: Event) = trackPlayer("bandwidth", event.properties.mapValues { it.value.toString() })

    fun onVolumeChanged() = trackPlayer("volume")

    /** The user chose the subtitle at [index] (0 is off). */
    fun onUserOverride(index: Int) = trackPlayer("subtitles", mapOf("subtitle" to index.toString()))
}

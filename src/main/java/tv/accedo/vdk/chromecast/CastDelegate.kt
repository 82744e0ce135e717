/*
 * Keeps a Cast session's connection state, current media and playback progress in one StateFlow,
 * and loads media onto the receiver. The constructor asks for the shared CastContext only when
 * Google Play Services report SUCCESS. castContext stays null until something assigns it, and
 * every use goes through a ?. call, so the Cast work in lifecycle callbacks is skipped until then.
 * onResume registers the inner listener with the CastContext and the session manager and attaches
 * the current session's RemoteMediaClient; onPause removes each of those registrations. Every
 * write to the flow comes from that listener: session callbacks swap the client, while status,
 * progress and cast-state callbacks each update their own part of CastState.
 */
package tv.accedo.vdk.chromecast

import android.content.Context
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.CastStatusCodes
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import cast2.awaitLoad
import wk.CastContextListener
import caststate.CastState
import caststate.ConnectionState
import caststate.LoadResult
import caststate.MediaItem
import caststate.PlayerState
import java.util.concurrent.Executors
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class CastDelegate(context: Context) : DefaultLifecycleObserver {

    /**
     * Starts at CastState.Initial, and every change goes through update with copy, so each
     * callback replaces only its own fields and keeps the rest.
     */
    private val state = MutableStateFlow(CastState.Initial)
    val stateFlow = state.asStateFlow()

    /**
     * A single thread, passed to CastContext.getSharedInstance as its executor.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Public and mutable, and null until assigned elsewhere; while it is null, onResume, onPause
     * and loadRemoteMedia skip their Cast work.
     */
    var castContext: CastContext? = null

    init {
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) ==
            ConnectionResult.SUCCESS
        ) {
            // The task's completion goes to CastContextListener along with this delegate and the
            // context; nothing in this class assigns castContext.
            CastContext.getSharedInstance(context, executor)
                .addOnCompleteListener(CastContextListener(this, context))
        } else {
            Log.w(
                "CastDelegate",
                "Google Play Services are not available on the device. Cannot start Cast service.",
            )
        }
    }

    /**
     * One object acts as media callback, cast state listener, session manager listener and
     * progress listener, so every add and remove below must use this same instance.
     */
    private val sessionListener = CastSessionListener()

    override fun onResume(owner: LifecycleOwner) {
        Log.d("VDKCastSession", "ON RESUME")
        castContext?.addCastStateListener(sessionListener)
        castContext?.sessionManager?.also { manager ->
            // Remove before adding so that the listener is only registered once.
            manager.removeSessionManagerListener(sessionListener, CastSession::class.java)
            manager.addSessionManagerListener(sessionListener, CastSession::class.java)
            val castSession = manager.currentCastSession
            // Attaches the current session's client, or none. Because setRemoteMediaClient ignores
            // a client it already holds, resuming with the same client changes nothing.
            sessionListener.setRemoteMediaClient(castSession?.remoteMediaClient)
        }
        // Publishes the current cast state at once, because the listener only hears about later
        // changes.
        castContext?.also { sessionListener.onCastStateChanged(it.castState) }
    }

    override fun onPause(owner: LifecycleOwner) {
        Log.d("VDKCastSession", "ON PAUSE")
        castContext?.removeCastStateListener(sessionListener)
        castContext?.sessionManager?.also { manager ->
            manager.removeSessionManagerListener(sessionListener, CastSession::class.java)
            val castSession = manager.currentCastSession
            // This detaches the session's current client. setRemoteMediaClient(null) below then
            // clears the stored reference and detaches the stored client too, even if that is no
            // longer the session's current client.
            castSession?.remoteMediaClient?.also { remoteMediaClient ->
                remoteMediaClient.removeProgressListener(sessionListener)
                remoteMediaClient.unregisterCallback(sessionListener)
            }
        }
        sessionListener.setRemoteMediaClient(null)
    }

    // Load media.
    suspend fun loadRemoteMedia(
        mediaInfo: MediaInfo,
        startTime: Long,
        autoplay: Boolean,
    ): LoadResult {
        // If there is no current session or no RemoteMediaClient, nothing is sent and the result
        // is Failed.
        val castSession = castContext?.sessionManager?.currentCastSession
        val remoteMediaClient: RemoteMediaClient? = castSession?.remoteMediaClient
        if (castSession == null || remoteMediaClient == null) {
            return LoadResult.Failed
        }
        val loadRequest = MediaLoadRequestData.Builder().run {
            setMediaInfo(mediaInfo)
            setCurrentTime(startTime)
            setAutoplay(autoplay)
            build()
        }
        // Suspends until awaitLoad returns the load result.
        val result = remoteMediaClient.awaitLoad(loadRequest)
        // Checked after the wait. Success needs three things: the session is still connected or
        // connecting, its client reports a media session, and mediaError is null. A session that
        // dropped during the load gives Failed even when the load returned no error.
        return if ((castSession.isConnected || castSession.isConnecting) &&
            castSession.remoteMediaClient?.hasMediaSession() == true &&
            result.mediaError == null
        ) {
            LoadResult.Success
        } else {
            LoadResult.Failed
        }
    }

    private inner class CastSessionListener :
        RemoteMediaClient.Callback(),
        CastStateListener,
        SessionManagerListener<CastSession>,
        RemoteMediaClient.ProgressListener {

        /**
         * The client whose callbacks and progress updates reach this listener; it is null while no
         * session is attached.
         */
        private var remoteMediaClient: RemoteMediaClient? = null
        fun setRemoteMediaClient(remoteMediaClient: RemoteMediaClient?) {
            // Passing the same client, including null twice, returns early, so repeated calls
            // never register this listener twice on one client.
            if (this.remoteMediaClient == remoteMediaClient) return
            // The old client is detached before the new one is stored, so only one client feeds
            // the flow at a time.
            this.remoteMediaClient?.unregisterCallback(this)
            this.remoteMediaClient?.removeProgressListener(this)
            this.remoteMediaClient = remoteMediaClient
            remoteMediaClient?.also {
                Log.d("VDKCastSession", "setRemoteMediaClient not null")
                it.registerCallback(this)
                // Asks for progress callbacks every 1000 ms. updateMediaState then publishes the
                // new client's status straight away instead of waiting for onStatusUpdated.
                it.addProgressListener(this, 1000)
                updateMediaState()
            }
        }

        fun updateMediaState() {
            // With no client attached this does nothing, and the last published playback state
            // stays in place.
            remoteMediaClient?.also { client ->
                val playerState = when (client.mediaStatus?.playerState) {
                    MediaStatus.PLAYER_STATE_UNKNOWN -> PlayerState.UNKNOWN
                    MediaStatus.PLAYER_STATE_BUFFERING -> PlayerState.BUFFERING
                    MediaStatus.PLAYER_STATE_IDLE -> {
                        // An item that went idle because it finished is reported as UNKNOWN, not
                        // IDLE; any other idle reason gives IDLE.
                        if (client.mediaStatus?.idleReason == MediaStatus.IDLE_REASON_FINISHED) {
                            PlayerState.UNKNOWN
                        } else {
                            PlayerState.IDLE
                        }
                    }
                    MediaStatus.PLAYER_STATE_LOADING -> PlayerState.LOADING
                    MediaStatus.PLAYER_STATE_PAUSED -> PlayerState.PAUSED
                    MediaStatus.PLAYER_STATE_PLAYING -> PlayerState.PLAYING
                    else -> PlayerState.UNKNOWN
                }

                val mediaRaw = client.mediaInfo

                // Without metadata the media is MediaItem.Empty. With metadata, a missing id,
                // title or subtitle becomes an empty string, and the poster is the first image's
                // URL, or empty when there are no images.
                val currentMedia: MediaItem = if (mediaRaw?.metadata != null) {
                    MediaItem(
                        id = mediaRaw.contentId.orEmpty(),
                        type = when (mediaRaw.metadata?.mediaType) {
                            MediaMetadata.MEDIA_TYPE_MOVIE -> MediaItem.Type.MOVIE
                            // TV show metadata maps to EPISODE; any type other than movie, TV show
                            // or music track maps to UNDEFINED.
                            MediaMetadata.MEDIA_TYPE_TV_SHOW -> MediaItem.Type.EPISODE
                            MediaMetadata.MEDIA_TYPE_MUSIC_TRACK -> MediaItem.Type.TRACK
                            else -> MediaItem.Type.UNDEFINED
                        },
                        title = mediaRaw.metadata?.getString(MediaMetadata.KEY_TITLE).orEmpty(),

                        subtitle = mediaRaw.metadata?.getString(MediaMetadata.KEY_SUBTITLE).orEmpty(),
                        posterUrl = mediaRaw.metadata?.images?.takeIf { it.isNotEmpty() }
                            ?.first()?.url?.toString()
                            .orEmpty(),
                    )
                } else {
                    MediaItem.Empty
                }
                Log.d("VDKCastSession", "updateMediaState mediaStatus: ${client.mediaStatus?.toJson()}")

                // Replaces only player state, media, ad flag and live flag; position and duration
                // keep the values last set by onProgressUpdated.
                state.update { current ->
                    current.copy(
                        playback = current.playback.copy(
                            playerState = playerState,
                            media = currentMedia,
                            isPlayingAd = client.isPlayingAd,
                            isLive = client.isLiveStream,
                        ),
                    )
                }
            }
        }

        override fun onProgressUpdated(progressMs: Long, durationMs: Long) {
            Log.d("VDKCastSession", "onProgressUpdated progressMs: $progressMs durationMs: $durationMs")

            // Only position and duration change here, stored as the client reports them.
            state.update { current ->
                current.copy(
                    playback = current.playback.copy(
                        position = progressMs,
                        duration = durationMs,
                    ),
                )
            }
        }

        override fun onCastStateChanged(newState: Int) {
            Log.d("VDKCastSession", "onCastStateChanged $newState")
            // Maps the four listed values to connection states; any other value becomes UNKNOWN.
            state.update { current ->
                current.copy(
                    connectionState = when (newState) {
                        1 -> ConnectionState.NO_DEVICE_AVAILABLE
                        2 -> ConnectionState.NOT_CONNECTED
                        3 -> ConnectionState.CONNECTING
                        4 -> ConnectionState.CONNECTED
                        else -> ConnectionState.UNKNOWN
                    },
                )
            }
        }

        override fun onSessionEnded(session: CastSession, error: Int) {
            Log.d("VDKCastSession", "onSessionEnded. Reason: ${CastStatusCodes.getStatusCodeString(error)}")
            // Clears the session and detaches the client; the last playback values stay in the
            // flow until another client publishes.
            state.update { state -> state.copy(session = null) }
            setRemoteMediaClient(null)
        }

        override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
            Log.d("VDKCastSession", "onSessionResumed. wasSuspended $wasSuspended")
            // Resumed and started sessions are handled the same way: the session is stored and its
            // client attached, which also publishes that client's current status.
            state.update { state -> state.copy(session = session) }
            setRemoteMediaClient(session.remoteMediaClient)
        }

        override fun onSessionResumeFailed(session: CastSession, error: Int) {
            // Failures are only logged; the state and the attached client are left as they were.
            Log.d("VDKCastSession", "onSessionResumeFailed. Reason: ${CastStatusCodes.getStatusCodeString(error)}")
        }

        override fun onSessionStarted(session: CastSession, sessionId: String) {
            Log.d("VDKCastSession", "onSessionStarted. Session Id: $sessionId")
            state.update { state -> state.copy(session = session) }
            setRemoteMediaClient(session.remoteMediaClient)
        }

        override fun onSessionStartFailed(session: CastSession, error: Int) {
            Log.d("VDKCastSession", "onSessionStartFailed. Reason: ${CastStatusCodes.getStatusCodeString(error)}")
        }

        override fun onSessionStarting(session: CastSession) {
            Log.d("VDKCastSession", "onSessionStarting")
        }

        override fun onSessionEnding(session: CastSession) {
            Log.d("VDKCastSession", "onSessionEnding")
        }

        override fun onSessionResuming(session: CastSession, p1: String) {
            Log.d("VDKCastSession", "onSessionResuming")
        }

        override fun onSessionSuspended(session: CastSession, error: Int) {
            Log.d("VDKCastSession", "onSessionSuspended. Reason: ${CastStatusCodes.getStatusCodeString(error)}")
            // Detaches the client but keeps the session in state, unlike onSessionEnded.
            setRemoteMediaClient(null)
        }

        override fun onStatusUpdated() {
            Log.d("VDKCastSession", "onStatusUpdated")
            // Every status change from the attached client republishes the mapped player state and
            // media.
            updateMediaState()
        }
    }
}

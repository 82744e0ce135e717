/*
 * Plays a bundled raw video full-screen on black and runs a callback when it finishes.
 * ScreenContent sets black system bars and hosts VideoPlayer, which wraps a platform VideoView;
 * the callback becomes its completion listener.
 */
package app.player

import android.widget.VideoView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.net.toUri
import app.base.setSystemBarsColors
import tv.app1001.android.R

object VideoScreen {

    @Composable
    fun ScreenContent(
        onClick: () -> Unit = NoOpAction ,
    ){
        setSystemBarsColors(statusBarColor = Color.Black, navigationColor = Color.Black)
        Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
            VideoPlayer(onClick)
        }
    }

    @Composable
    fun VideoPlayer(
        onCompletion: () -> Unit = NoOpDismiss
    ) {
        val context = LocalContext.current
        AndroidView(
            factory = {
                VideoView(context).apply {
                    // Builds an android.resource URI from the package name and raw resource id, so
                    // the video is read from the app's own resources.
                    setVideoURI("android.resource://${context.packageName}/${R.raw.blackvid}".toUri())
                    // The factory runs only when the view is created, so later recompositions keep
                    // this first onCompletion.
                    setOnCompletionListener { onCompletion() }
                    start()
                }
            }
        )

        DisposableEffect(Unit) {
            onDispose { }
        }
    }

    private object NoOpDismiss : () -> Unit {
        override fun invoke() {}
    }

    private object NoOpAction : () -> Unit {
        override fun invoke() {}
    }
}

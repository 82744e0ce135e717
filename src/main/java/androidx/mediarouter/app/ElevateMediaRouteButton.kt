package androidx.mediarouter.app

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.DefaultLifecycleObserver

/**
 * The Cast route button of the player controls and the top bars. It observes the lifecycle of the
 * screen that holds it, as the screens add it.
 */
class ElevateMediaRouteButton(context: Context, attrs: AttributeSet?) : MediaRouteButton(context, attrs),
    DefaultLifecycleObserver

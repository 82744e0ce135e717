package cast

import android.content.Context
import android.content.Intent
import tv.accedo.vdk.chromecast.CastDelegate

/**
 * Builds the intent and passes it to onLaunch instead of starting it directly.
 */
class ExpandedControllerLauncher(
    private val onLaunch: (Intent) -> Unit,
    private val context: Context,
    private val castDelegate: CastDelegate
) : () -> Unit {
    override fun invoke() {
        // The class is looked up by name on each invocation; without a Cast context there is
        // nothing to open.
        val clazz = Class.forName(
            castDelegate.castContext?.castOptions?.castMediaOptions?.expandedControllerActivityClassName
                ?: return
        )
        val intent = Intent(context, clazz)
        onLaunch(intent)
    }
}

/*
 * A no-argument callable that launches connectCast on the given scope each time it is invoked,
 * without waiting for it.
 */
package cast

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tv.accedo.vdk.chromecast.CastDelegate

class CastConnectLauncher(private val scope: CoroutineScope, private val castDelegate: CastDelegate) :
    () -> Unit {
    override fun invoke() {
        scope.launch {
            connectCast(castDelegate)
        }
    }
}

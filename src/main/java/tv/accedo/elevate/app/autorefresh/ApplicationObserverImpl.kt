/*
 * Decides on each return to the foreground whether the home page should refresh. onStop records
 * the time, and onStart checks whether the configured timeout has passed since then. onStart then
 * emits true or false on a shared flow, which consumers read through refreshEvents.
 */
package tv.accedo.elevate.app.autorefresh

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.collections.persistent.ContainerHolder
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import observer.ApplicationObserver

class ApplicationObserverImpl(
    private val config: ContainerHolder,
) : ApplicationObserver {
    /**
     * Starts at construction time, so a first onStart without an earlier onStop measures from
     * object creation.
     */
    private val lastActiveTime = MutableStateFlow(System.currentTimeMillis())
    /**
     * Created with no replay and no buffer, so a value emitted while nobody collects is dropped.
     */
    private val refreshChannel = MutableSharedFlow<Boolean>()
    private val readOnlyRefreshEvents = refreshChannel.asSharedFlow()

    override fun onStop(owner: LifecycleOwner) {
        lastActiveTime.update { System.currentTimeMillis() }
    }

    override fun onStart(owner: LifecycleOwner) {
        // Positive once the refresh timeout (in seconds) has passed since the last stop
        val inactiveTime =
            System.currentTimeMillis() -
                (lastActiveTime.value + config.getApplicationConfiguration().timeoutForRefreshingHomepage * 1000L)
        // emit suspends, so it runs in the owner's lifecycle scope, and it is cancelled if that
        // owner is destroyed before delivery.
        owner.lifecycleScope.launch {
            when {
                inactiveTime > 0 -> refreshChannel.emit(true)
                else -> refreshChannel.emit(false)
            }
        }
    }

    /**
     * Exposes only the read-only view, so collectors cannot emit refresh events themselves.
     */
    override val refreshEvents: SharedFlow<Boolean>
        get() = readOnlyRefreshEvents
}

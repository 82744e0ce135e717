package observer

import androidx.lifecycle.DefaultLifecycleObserver
import kotlinx.coroutines.flow.SharedFlow

/** Watches the app come to the foreground; [refreshEvents] tells, each time, whether the home page is due a refresh. */
interface ApplicationObserver : DefaultLifecycleObserver {
    val refreshEvents: SharedFlow<Boolean>
}

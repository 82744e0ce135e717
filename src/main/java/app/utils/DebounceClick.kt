package app.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A click handler that runs [onClick] at once and ignores further clicks for [waitMillis], so a
 * double tap sends one request.
 */
fun debounceClick(scope: CoroutineScope, onClick: () -> Unit, waitMillis: Long = 500): () -> Unit {
    var wait: Job? = null
    return {
        if (wait?.isActive != true) {
            wait = scope.launch { delay(waitMillis) }
            onClick()
        }
    }
}

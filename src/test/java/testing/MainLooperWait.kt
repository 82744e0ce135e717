package testing

import android.os.Looper
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper (where view models' coroutines resume) until [done] holds, for at most
 * [timeoutMillis]; the repositories' own work runs on other threads meanwhile.
 */
fun awaitOnMain(timeoutMillis: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        if (System.currentTimeMillis() > end) fail("not reached in $timeoutMillis ms")
        Thread.sleep(10)
    }
}

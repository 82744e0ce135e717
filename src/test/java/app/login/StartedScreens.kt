package app.login

import android.os.Looper
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import org.robolectric.Shadows.shadowOf
import testing.StartedActivity

/** The bottom bar's tab named [name] (its page may show the name too). */
fun StartedActivity.tab(name: String) = onNode(hasText(name) and isSelectable())

/** Runs the main looper and the UI until a node that [matcher] takes shows. */
fun StartedActivity.awaitNode(matcher: SemanticsMatcher) = waitUntil(10_000) {
    shadowOf(Looper.getMainLooper()).idle()
    onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()
}

/** The view models the started app's screens hold: the activity's, and each back stack entry's, nested graphs included. */
@Suppress("RestrictedApi")
fun ViewModelStore.viewModels(): List<ViewModel> = keys().mapNotNull { get(it) }.flatMap { model ->
    val entries = model.javaClass.declaredFields.firstOrNull { it.name == "viewModelStores" }
        ?.apply { isAccessible = true }?.get(model) as Map<*, *>?
    listOf(model) + entries.orEmpty().values.flatMap { (it as ViewModelStore).viewModels() }
}

/** The view model of type [T] of the screen the started app shows, once it is there. */
inline fun <reified T : ViewModel> StartedActivity.screenViewModel(): T {
    waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); activity.viewModelStore.viewModels().any { it is T } }
    return activity.viewModelStore.viewModels().filterIsInstance<T>().last()
}

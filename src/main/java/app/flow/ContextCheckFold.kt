@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlin.coroutines.CoroutineContext

/**
 * Fold step over the emission context. Each element is compared with the element of the
 * same key in the collector's context: matches are counted, and [Int.MIN_VALUE] is returned
 * when they differ. A [Job] must be the collector's job, possibly reached through enclosing
 * scope coroutines, or emission fails.
 */
@OptIn(InternalCoroutinesApi::class)
class ContextCheckFold(val collector: ContextCheckingCollector<*>) :
    (Int, CoroutineContext.Element) -> Int {
    /**
     * The total equals the number of matching elements only when every element of the emission
     * context matches the collector's.
     */
    override fun invoke(count: Int, collectedElement: CoroutineContext.Element): Int {
        val key = collectedElement.key
        val collectorElement = collector.collectContext[key]
        // Jobs are compared by ancestry, not identity, because emissions may come from scope
        // coroutines nested under the collector's job.
        if (key === Job) {
            var collectedChild: Job? = collectedElement as Job?
            val collectorChild = collectorElement as Job?
            // Step up through scope coroutines until the collector's job or a non-scope job is reached.
            while (true) {
                if ((collectedChild === collectorChild) ||
                    collectedChild !is ScopeCoroutine<*>
                ) break
                // A missing parent handle yields null, which ends the loop and then fails unless
                // the collector also has no job.
                collectedChild = collectedChild.parentHandle?.parent
            }
            if (collectedChild !== collectorChild) {
                error(
                    "Flow invariant is violated:\n" +
                        "\t\tEmission from another coroutine is detected.\n" +
                        "\t\tChild of $collectedChild, expected child of $collectorChild.\n" +
                        "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                        "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                )
            }
            // No count is added when the collector context has no job.
            return if (collectorChild == null) count else count + 1
        } else {
            // Starting from Int.MIN_VALUE, later increments leave the sum deeply negative, so a
            // mismatch never passes for a valid count.
            if (collectedElement !== collectorElement) return Int.MIN_VALUE
            return count + 1
        }
    }
}

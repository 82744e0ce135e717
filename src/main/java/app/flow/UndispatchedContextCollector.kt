@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.withContextUndispatched
import kotlinx.coroutines.internal.threadContextElements
import kotlin.coroutines.CoroutineContext

/**
 * Emits every value to the downstream collector inside [context] without dispatching,
 * using the thread context elements computed once for that context.
 */
class UndispatchedContextCollector<T>(
    collector: FlowCollector<T>,
    val context: CoroutineContext,
) : FlowCollector<T> {
    /**
     * Computed once, so each emit reuses it rather than recomputing per value.
     */
    val threadContextState = threadContextElements(context)
    /**
     * A single lambda is shared by every emit call instead of allocating one per value.
     */
    val emitRef: suspend (T) -> Unit = { collector.emit(it) }

    override suspend fun emit(value: T) =
        withContextUndispatched(context, value, threadContextState, emitRef)
}

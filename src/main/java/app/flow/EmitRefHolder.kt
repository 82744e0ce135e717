package app.flow

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

/**
 * [FlowCollector.emit] as a plain three-argument function that takes the continuation explicitly.
 */
object EmitRefHolder {
    /**
     * Exposing the continuation parameter lets callers invoke emit directly, without a suspend
     * call site.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val emitFunction =
        FlowCollector<Any?>::emit as Function3<FlowCollector<Any?>, Any?, Continuation<Unit>, Any?>
}

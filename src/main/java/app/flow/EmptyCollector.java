/*
 * Singleton flow collector that discards every value and returns Unit at once, so emitting to it
 * never suspends.
 */
package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class EmptyCollector implements FlowCollector<Object> {

    public static final EmptyCollector INSTANCE = new EmptyCollector();

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }
}

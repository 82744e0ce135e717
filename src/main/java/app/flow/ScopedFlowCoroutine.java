/*
 * Coroutine subclass of s_2 used by ScopedFlowCollector; it changes only how S treats throwables.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class ScopedFlowCoroutine<T> extends kotlinx.coroutines.internal.s_2<T> {
    public ScopedFlowCoroutine(Continuation continuation, CoroutineContext coroutineContext) {
        super(continuation, coroutineContext);
    }

    // A child cancelled with ScopeCancellationException does not cancel this scope.
    @Override
    public final boolean S(Throwable th) {
        // Answers true at once, so J never sees this exception type.
        if (th instanceof ScopeCancellationException) {
            return true;
        }
        // Every other throwable, other cancellations included, goes to J.
        return J(th);
    }
}

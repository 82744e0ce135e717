/*
 * Base for continuations of coroutines with restricted suspension, which must run in the empty
 * coroutine context. The constructor rejects a completion from any other context, and getContext
 * always reports the empty one.
 */
package app.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public abstract class RestrictedContinuation extends kotlin.coroutines.jvm.internal.BaseContinuationImpl {
    public RestrictedContinuation(Continuation<Object> continuation) {
        super(continuation);
        // A null completion passes this check. The check compares by reference against the
        // singleton.
        if (continuation != null && continuation.getContext() != EmptyCoroutineContext.INSTANCE) {
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext".toString());
        }
    }

    @Override // kotlin.coroutines.Continuation
    public final CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}

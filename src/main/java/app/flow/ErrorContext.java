/*
 * Coroutine context wrapper that pairs a delegate context with a throwable. Lookup, key removal,
 * folding and addition all go straight to the wrapped context, so it behaves like that context.
 * The cause is held in a field, but none of these methods read it.
 */
package app.flow;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ErrorContext implements CoroutineContext {
    public final CoroutineContext context;
    public final Throwable cause;

    public ErrorContext(CoroutineContext context, Throwable th) {
        this.cause = th;
        this.context = context;
    }

    @Override
    public final <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        return this.context.get(key);
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        return this.context.minusKey(key);
    }

    @Override
    public final <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        return this.context.fold(initial, operation);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return this.context.plus(context);
    }
}

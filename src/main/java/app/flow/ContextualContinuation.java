/*
 * Continuation that forwards every resume to a wrapped delegate while reporting a context chosen
 * by the caller instead of the delegate's own.
 */
package app.flow;

import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class ContextualContinuation<T> implements Continuation<T>, CoroutineStackFrame {

    public final CoroutineContext context;

    public final Continuation<T> delegate;

    public ContextualContinuation(Continuation<? super T> continuation, CoroutineContext coroutineContext) {
        this.context = coroutineContext;
        // The unchecked cast lets a continuation of any supertype of T be stored and resumed with
        // T values.
        this.delegate = (Continuation<T>) continuation;
    }

    @Override
    public final CoroutineStackFrame getCallerFrame() {
        Continuation<T> delegate = this.delegate;
        // Exposing the delegate as the caller frame lets stack walkers continue past this wrapper,
        // which itself supplies no stack trace element.
        return delegate instanceof CoroutineStackFrame ? (CoroutineStackFrame) delegate : null;
    }

    @Override
    public final StackTraceElement getStackTraceElement() {
        return null;
    }

    @Override // kotlin.coroutines.Continuation
    public final CoroutineContext getContext() {
        return this.context;
    }

    @Override // kotlin.coroutines.Continuation
    public final void resumeWith(Object obj) {
        this.delegate.resumeWith(obj);
    }
}

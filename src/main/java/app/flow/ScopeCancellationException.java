/*
 * Cancellation with a fixed message and an empty stack trace. ScopedFlowCoroutine.S answers true
 * for it without consulting J.
 */
package app.flow;

import java.util.concurrent.CancellationException;

public final class ScopeCancellationException extends CancellationException {
    public ScopeCancellationException() {
        super("Child of the scoped flow was cancelled");
    }

    @Override // java.lang.Throwable
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}

/*
 * Cancellation thrown to stop a flow early, with the collector that raised it recorded in owner.
 */
package app.flow;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.flow.FlowCollector;

public final class AbortFlowException extends CancellationException {

    public final transient FlowCollector<?> owner;

    public AbortFlowException(FlowCollector<?> owner) {
        super("Flow was aborted, no more elements needed");
        this.owner = owner;
    }

    @Override // java.lang.Throwable
    public final Throwable fillInStackTrace() {
        // Stack capture is skipped, so every instance carries an empty trace and construction
        // stays cheap.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}

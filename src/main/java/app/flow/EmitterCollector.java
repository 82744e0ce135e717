/*
 * Flow collector that turns each emitted value into a send on a channel, so emission suspends
 * whenever that send suspends.
 */
package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.channels.SendChannel;
import kotlinx.coroutines.flow.FlowCollector;

public final class EmitterCollector<T> implements FlowCollector<T> {

    public final SendChannel<T> channel;

    public EmitterCollector(SendChannel<? super T> sendChannel) {
        this.channel = (SendChannel<T>) sendChannel;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(T value, Continuation<? super Unit> continuation) {
        Object result = this.channel.send(value, continuation);
        // A completed send result is replaced by Unit; only the suspension marker is passed up.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}

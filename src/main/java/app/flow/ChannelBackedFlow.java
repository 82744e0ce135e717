/*
 * Base for flows set up by a coroutine context, a channel capacity and a buffer-overflow policy.
 * Subclasses supply collectTo, which fills a ProducerScope, and create, which builds a copy with
 * other settings. Collecting wraps the collector and this flow in a CollectBlock and runs it
 * through ScopeRunner.runScoped. toString reports only the settings that differ from their
 * defaults.
 */
package app.flow;

import collections.Iterables;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import scopes.ScopeRunner;

public abstract class ChannelBackedFlow<T> implements Flow<T> {

    public final CoroutineContext context;

    public final int capacity;

    public final BufferOverflow onBufferOverflow;

    public ChannelBackedFlow(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        this.context = context;
        this.capacity = capacity;
        this.onBufferOverflow = onBufferOverflow;
    }

    /**
     * The base returns null. The method is not final, so subclasses can override it.
     */
    public Flow<T> unwrap() {
        return null;
    }

    public abstract ChannelBackedFlow<T> create(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow);

    public abstract Object collectTo(ProducerScope<? super T> producerScope, Continuation<? super Unit> continuation);

    @Override // kotlinx.coroutines.flow.Flow
    public Object collect(FlowCollector<? super T> flowCollector, Continuation<? super Unit> continuation) {
        // A fresh CollectBlock is built on every call, with null as its first argument.
        CollectBlock collectBlock = new CollectBlock(null, flowCollector, this);
        Object result = ScopeRunner.runScoped(collectBlock, continuation);
        // Only the suspension marker passes through; any other result from runScoped is replaced
        // by Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    @Override
    public String toString() {
        ArrayList arrayList = new ArrayList(4);
        CoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
        CoroutineContext context = this.context;
        // Settings equal to their defaults are left out: the empty context, capacity -3 and
        // SUSPEND. For example, capacity 64 with the other two at default adds only the entry
        // capacity=64.
        if (context != emptyContext) {
            arrayList.add("context=" + context);
        }
        int capacity = this.capacity;
        if (capacity != -3) {
            arrayList.add("capacity=" + capacity);
        }
        BufferOverflow suspend = BufferOverflow.SUSPEND;
        BufferOverflow onBufferOverflow = this.onBufferOverflow;
        if (onBufferOverflow != suspend) {
            arrayList.add("onBufferOverflow=" + onBufferOverflow);
        }
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append('[');
        return android.support.v4.media.c_2.e(sb, Iterables.joinToString(arrayList, ", ", null, null, null, 62), ']');
    }
}

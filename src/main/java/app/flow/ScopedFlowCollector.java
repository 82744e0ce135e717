/*
 * Flow that runs a stored three-argument block each time it is collected. Every collect builds a
 * ScopedFlowBlock from the block and the collector. It also builds a new ScopedFlowCoroutine bound
 * to the caller's continuation and context, and hands both to F0.
 */
package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ScopedFlowCollector implements Flow {

    public final Function3 block;

    public ScopedFlowCollector(kotlinx.coroutines.flow.l_2 block) {
        this.block = block;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        ScopedFlowBlock scopedFlowBlock = new ScopedFlowBlock(this.block, flowCollector, null);
        ScopedFlowCoroutine coroutine = new ScopedFlowCoroutine<>(continuation, continuation.getContext());
        Object result = androidx.dynamicanimation.animation.f_2.F0(coroutine, coroutine, scopedFlowBlock);
        // Non-suspended results become Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}

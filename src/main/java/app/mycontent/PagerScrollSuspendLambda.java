/*
 * Compose effect body that, when run, sets a boolean state to true if the pager is scrolling at
 * that moment. It never writes false, so once set the flag stays true until other code resets it.
 * It has no suspension points, so invokeSuspend runs straight through.
 */
package app.mycontent;

import com.google.accompanist.pager.PagerState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;

@DebugMetadata(c = "tv.accedo.elevate.feature.mycontent.MyContentScreenKt$MyContentView$1$1", f = "MyContentScreen.kt", l = {}, m = "invokeSuspend")
public final class PagerScrollSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState<Boolean> $isScrolledState;
    public final PagerState $pagerState;

    public PagerScrollSuspendLambda(PagerState pagerState, MutableState<Boolean> mutableStateHolder, Continuation<? super PagerScrollSuspendLambda> continuation) {
        // Arity 2 matches the Function2 interface.
        super(2, (Continuation) continuation);
        this.$pagerState = pagerState;
        this.$isScrolledState = mutableStateHolder;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Copies the captured pager and state onto a fresh instance; the first argument is
        // ignored.
        return (Continuation<Unit>) (Continuation) new PagerScrollSuspendLambda(this.$pagerState, this.$isScrolledState, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((PagerScrollSuspendLambda) (Object) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the incoming result is a failure, before any state is touched.
        ResultKt.throwOnFailure(obj);
        if (this.$pagerState.isScrollInProgress()) {
            Boolean boolTrue = Boolean.TRUE;
            this.$isScrolledState.setValue(boolTrue);
        }
        return Unit.INSTANCE;
    }
}

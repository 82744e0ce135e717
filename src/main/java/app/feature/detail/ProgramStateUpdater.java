/*
 * Writes a result value into the program-details state held in viewModel.mutableState. invoke
 * reads field a of the incoming cc.i_2, wraps it in a fresh cc.i_2 and passes it to create, then
 * runs invokeSuspend on the new instance. invokeSuspend splits the value into a channel and
 * program, or marks failure, then retries until the state flow accepts the copied state.
 */
package app.feature.detail;

import cc.v_2;

import kotlinx.coroutines.flow.d1_2;

import oc.p_2;

import tv.accedo.elevate.domain.model.Channel;
import tv.accedo.elevate.domain.model.Program;

@ic.e_2(c = "tv.accedo.elevate.feature.contentdetail.program.ProgramDetailsViewModel$2", f = "ProgramDetailsViewModel.kt", l = {}, m = "invokeSuspend")
public final class ProgramStateUpdater extends ic.i_2 implements p_2 {
    public Object input;
    public final ProgramDetailsViewModel viewModel;

    public ProgramStateUpdater(ProgramDetailsViewModel programDetailsViewModel, gc.d_2<? super ProgramStateUpdater> continuation) {
        // Arity 2 covers the value plus the continuation.
        super(2, (gc.d_2) continuation);
        this.viewModel = programDetailsViewModel;
    }

    @Override
    public final gc.d_2<v_2> create(Object value, gc.d_2<?> continuation) {
        ProgramStateUpdater programStateUpdater = new ProgramStateUpdater(this.viewModel, (gc.d_2) continuation);
        programStateUpdater.input = value;
        return (gc.d_2<v_2>) (gc.d_2) programStateUpdater;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        Object result = ((cc.i_2) value).a;
        return ((ProgramStateUpdater) (Object) create(new cc.i_2(result), (gc.d_2) continuation)).invokeSuspend(v_2.a);
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        ProgramDetailsViewState programDetailsViewState;
        Channel channel;
        Program program;
        // Runs on the resume outcome before input is read.
        aa.j_2.g1(outcome);
        Object result = ((cc.i_2) this.input).a;
        d1_2 stateFlow = this.viewModel.mutableState;
        while (true) {
            Object value = stateFlow.getValue();
            programDetailsViewState = (ProgramDetailsViewState) value;
            boolean failed;
            // Mask of copy arguments that keep their current value.
            int mask;
            // Example: a success uses mask 1 (bit 0), keeping only the first argument and
            // replacing the flag, channel and program. A failure uses mask 25 (binary 11001, bits
            // 0, 3 and 4), keeping the current channel and program and setting only the second
            // argument and failed.
            if (cc.i_2.a(result) == null) {
                cc.h_2 pair = (cc.h_2) result;
                channel = (Channel) pair.a;
                program = (Program) pair.c;
                mask = 1;
                failed = false;
            } else {
                program = null;
                channel = null;
                mask = 25;
                failed = true;
            }
            // When d rejects the old and new pair, the loop rereads the value and rebuilds the
            // copy from it.
            if (stateFlow.d(value, ProgramDetailsViewState.copy$default(programDetailsViewState, null, false, failed, channel, program, mask))) {
                return v_2.a;
            }
        }
    }
}

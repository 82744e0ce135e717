/*
 * Rebuilds the program-details action list whenever it is invoked with a channel and a program.
 * The list holds a Play action only for a live program, followed by a Favorite action carrying the
 * channel's current favorite flag. invoke creates a new instance, stores the first two arguments
 * and runs invokeSuspend at once. That method then writes the new ActionsViewState into the view
 * model's state flow.
 */
package app.feature.detail;

import app.details.ActionsViewState;

import kotlin.Unit;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.jvm.functions.Function4;

import tv.accedo.elevate.domain.model.Action;
import tv.accedo.elevate.domain.model.Channel;
import tv.accedo.elevate.domain.model.Program;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "tv.accedo.elevate.feature.contentdetail.program.ProgramDetailsViewModel$8", f = "ProgramDetailsViewModel.kt", l = {}, m = "invokeSuspend")
public final class FavoriteActionUpdater extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    public Channel channel;
    public Program program;
    public final ProgramDetailsViewModel viewModel;

    public FavoriteActionUpdater(ProgramDetailsViewModel programDetailsViewModel, kotlin.coroutines.Continuation<? super FavoriteActionUpdater> continuation) {
        // Arity 4 covers the three values plus the continuation passed to invoke.
        super(4, (kotlin.coroutines.Continuation) continuation);
        this.viewModel = programDetailsViewModel;
    }

    @Override
    public final Object invoke(Object channelValue, Object programValue, Object unused, Object continuation) {
        // Each call gets its own instance, so concurrent invocations never share the channel and
        // program fields. The third value is ignored.
        FavoriteActionUpdater favoriteActionUpdater = new FavoriteActionUpdater(this.viewModel, (kotlin.coroutines.Continuation) continuation);
        favoriteActionUpdater.channel = (Channel) channelValue;
        favoriteActionUpdater.program = (Program) programValue;
        return favoriteActionUpdater.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        // Rethrows if the lambda was resumed with a failure instead of a value.
        kotlin.ResultKt.throwOnFailure(outcome);
        Channel channel = this.channel;
        Program program = this.program;
        MutableStateFlow stateFlow = this.viewModel.getMutableStatus();
        // Repeats until compareAndSet returns true, and the action list is rebuilt from scratch on each pass.
        while (true) {
            Object value = stateFlow.getValue();
            java.util.List<Action> actions = kotlin.collections.CollectionsKt.createListBuilder();
            // Example: a live program gives [Play(program, false), Favorite(channel, isFavorite)];
            // a program that isn't live gives only [Favorite(...)].
            if (program.isLive()) {
                actions.add(new Action.Play(program, false));
            }
            actions.add(new Action.Favorite(channel, channel.isFavorite()));
            kotlin.collections.CollectionsKt.build(actions);
            // The new state replaces the whole previous value; nothing from the old state is
            // carried over.
            if (stateFlow.compareAndSet(value, new ActionsViewState(actions))) {
                return Unit.INSTANCE;
            }
        }
    }
}

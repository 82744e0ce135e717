package app.feature.detail;

import app.details.ActionsViewState;

import cc.v_2;

import kotlinx.coroutines.flow.d1_2;

import oc.r_2;

import tv.accedo.elevate.domain.model.Action;
import tv.accedo.elevate.domain.model.Channel;
import tv.accedo.elevate.domain.model.Program;

@ic.e_2(c = "tv.accedo.elevate.feature.contentdetail.program.ProgramDetailsViewModel$8", f = "ProgramDetailsViewModel.kt", l = {}, m = "invokeSuspend")
public final class FavoriteActionUpdater extends ic.i_2 implements r_2 {
    public Channel channel;
    public Program program;
    public final ProgramDetailsViewModel viewModel;

    public FavoriteActionUpdater(ProgramDetailsViewModel programDetailsViewModel, gc.d_2<? super FavoriteActionUpdater> continuation) {
        super(4, (gc.d_2) continuation);
        this.viewModel = programDetailsViewModel;
    }

    @Override
    public final Object invoke(Object channelValue, Object programValue, Object unused, Object continuation) {
        FavoriteActionUpdater favoriteActionUpdater = new FavoriteActionUpdater(this.viewModel, (gc.d_2) continuation);
        favoriteActionUpdater.channel = (Channel) channelValue;
        favoriteActionUpdater.program = (Program) programValue;
        return favoriteActionUpdater.invokeSuspend(v_2.a);
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        aa.j_2.g1(outcome);
        // Both values are dereferenced below, so a null channel or program throws.
        Channel channel = this.channel;
        Program program = this.program;
        d1_2 stateFlow = this.viewModel.mutableStatus;
        // Repeats until d returns true, and the action list is rebuilt from scratch on each pass.
        while (true) {
            Object value = stateFlow.getValue();
            ec.a_2 actions = new ec.a_2<>();
            // Play is offered only for live programs and always comes before Favorite.
            if (program.isLive()) {
                actions.add(new Action.Play(program, false, 2, null));
            }
            // Favorite is always present and carries the channel's current favorite flag.
            actions.add(new Action.Favorite(channel, channel.isFavorite()));
            aa.j_2.j(actions);
            if (stateFlow.d(value, new ActionsViewState(actions))) {
                return v_2.a;
            }
        }
    }
}

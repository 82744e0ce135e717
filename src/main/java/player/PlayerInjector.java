package player;

import tv.accedo.elevate.feature.player.brightcove.PlayerActivity;

/**
 * Sets the injected fields of the player activity, from the activity component.
 */
public interface PlayerInjector {
  void injectPlayerActivity(PlayerActivity activity);

  void getBasePresenter();
}

package tv.accedo.elevate.feature.player.brightcove;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

import app.collections.persistent.ContainerHolder;
import app.localization.StringResource;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import player.PlayerInjector;

/**
 * The player screen. For now it only takes its injected fields from the activity component; the
 * player UI is not written yet.
 */
public class PlayerActivity extends ComponentActivity {
  public StringResource tracker;

  public ContainerHolder containerHolder;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    ((PlayerInjector) new ActivityComponentManager(this).generatedComponent()).injectPlayerActivity(this);
    super.onCreate(savedInstanceState);
  }
}

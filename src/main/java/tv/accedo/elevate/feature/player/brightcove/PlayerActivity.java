package tv.accedo.elevate.feature.player.brightcove;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.collections.persistent.ContainerHolder;
import app.localization.StringResource;
import app.player.ui.AudioTrackSelectedAction;
import app.player.ui.CaptionsSelectedAction;
import app.player.ui.CustomMediaController;
import app.player.ui.DismissTrackDialogAction;

import com.brightcove.player.view.BaseVideoView;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import kotlin.Unit;

import player.PlayerInjector;
import playerstate.PlayerUiState;
import tv.accedo.elevate.domain.model.Media;
import tv.accedo.elevate.feature.player.core.TrackSelectionDialog;
import tv.accedo.vdk.chromecast.CastDelegate;

/**
 * The player screen: the video view with its controls and the audio and subtitle sheet over it. It
 * plays the media of its intent ({@link #KEY_ARG_MEDIA}), hands it to a Cast device when one connects,
 * and saves the watch progress when left.
 */
public class PlayerActivity extends ComponentActivity implements GeneratedComponentManager<Object> {
  public static final String KEY_ARG_MEDIA = "KEY_ARG_MEDIA";

  public StringResource stringResource;

  public ContainerHolder containerHolder;

  public BrightcoveViewModel viewModel;

  public BaseVideoView videoView;

  public TrackSelectionDialog trackSelectionDialog;

  public CastDelegate castDelegate;

  public Media media;

  private final ActivityComponentManager componentManager = new ActivityComponentManager(this);

  /** The intent that plays [media]; the view model reads it from the saved state. */
  public static Intent createIntent(Context context, Media media) {
    return new Intent(context, PlayerActivity.class).putExtra(KEY_ARG_MEDIA, media);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    ((PlayerInjector) generatedComponent()).injectPlayerActivity(this);
    super.onCreate(savedInstanceState);
    media = getIntent().getParcelableExtra(KEY_ARG_MEDIA);
    viewModel = new ViewModelProvider(this).get(BrightcoveViewModel.class);
    // The video view plays on the catalog's emitter, which the view model listens on.
    videoView = new BaseVideoView(this, viewModel.getEventEmitter());
    new CustomMediaController(videoView).setOnCaptionsClick(this::showTrackSelection);
    trackSelectionDialog = new TrackSelectionDialog(this, null);
    FrameLayout root = new FrameLayout(this);
    root.addView(videoView);
    root.addView(trackSelectionDialog);
    setContentView(root);
    castDelegate = new CastDelegate(this);
    getLifecycle().addObserver(castDelegate);
    PlayerScreenKt.bindPlayer(this);
  }

  /** Pauses and shows the audio and subtitle sheet; a choice or closing it plays on. */
  private Unit showTrackSelection() {
    videoView.pause();
    PlayerUiState state = viewModel.getPlayerState().getValue();
    trackSelectionDialog.showTrackSelection(state.getSelectedAudioTrack(), state.getSelectedSubtitle(),
        state.getAvailableAudioTracks(), state.getSubtitleTracks(), new DismissTrackDialogAction(this),
        new AudioTrackSelectedAction(this), new CaptionsSelectedAction(this));
    trackSelectionDialog.refreshOneStyleDialog();
    return Unit.INSTANCE;
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Leaving the player saves where the video stands.
    if (videoView.getDuration() > 0) {
      viewModel.updateBookmark(videoView.getCurrentPositionLong(), videoView.getDuration());
    }
    videoView.pause();
  }

  public StringResource getStringResourceProvider() {
    return stringResource;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public Object generatedComponent() {
    return componentManager.generatedComponent();
  }
}

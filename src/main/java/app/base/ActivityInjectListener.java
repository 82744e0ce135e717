/*
 * Injects the owning activity the first time its context becomes available; after that, the
 * injected flag makes later callbacks do nothing.
 */
package app.base;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import tv.accedo.elevate.app.ElevateActivity;

public final class ActivityInjectListener implements OnContextAvailableListener {
  public final InjectableActivity activity;

  public ActivityInjectListener(InjectableActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onContextAvailable(Context context) {
    if(!activity.injected) {
      // The flag is set before injecting, so injection runs at most once.
      activity.injected = true;
      ((ActivityInjector) activity.generatedComponent()).injectActivity((ElevateActivity) activity);
    }
  }
}

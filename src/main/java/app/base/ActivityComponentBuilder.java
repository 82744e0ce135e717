/*
 * Stores the activity for an activity-level component and builds an ActivityComponentImpl that
 * shares the given application and retained components. Callers must pass a non-null activity to
 * activity(...) before calling build().
 */
package app.base;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.internal.Preconditions;

public final class ActivityComponentBuilder
    implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
  public final AppComponent appComponent;
  public final ActivityRetainedComponentImpl retainedComponent;

  public ActivityComponentBuilder(AppComponent appComponent,
      ActivityRetainedComponentImpl retainedComponent) {
    this.appComponent = appComponent;
    this.retainedComponent = retainedComponent;
  }

  public Activity activity;

  @Override
  public ActivityComponentBuilder activity(Activity activity) {
    // A null activity is rejected here with an exception; an activity that was never set is caught
    // by the check in build().
    this.activity = Preconditions.checkNotNull(activity);
    return this;
  }

  @Override
  public ActivityComponent build() {
    Preconditions.checkBuilderRequirement(activity, Activity.class);
    return new ActivityComponentImpl(appComponent, retainedComponent);
  }
}

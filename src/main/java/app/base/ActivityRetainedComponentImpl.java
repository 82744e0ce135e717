/*
 * A retained-level component that owns one lifecycle object and passes itself to every activity
 * component builder it creates, so those activity components share it.
 */
package app.base;

import dagger.internal.Provider;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;

import dagger.hilt.android.ActivityRetainedLifecycle;

import dagger.internal.DoubleCheck;

public final class ActivityRetainedComponentImpl extends BaseActivity {

  public final AppComponent appComponent;
  public final ActivityRetainedComponentImpl self = this;

  public ActivityRetainedComponentImpl(AppComponent appComponent) {
    this.appComponent = appComponent;
    // DoubleCheck memoizes the first RetainedLifecycleImpl, so getActivityRetainedLifecycle
    // returns the same instance on every call.
    this.lifecycleProvider = DoubleCheck.provider(new ServiceProvider<>());
  }

  @Override
  public ActivityComponentBuilder activityComponentBuilder() {
    return new ActivityComponentBuilder(appComponent, self);
  }

  public static final class ServiceProvider<T> implements Provider<T> {
    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        // Builds a new lifecycle on each call; the sharing comes only from the DoubleCheck
        // wrapper.
        return (T) new RetainedLifecycleImpl();
    }
  }

  @Override
  public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return lifecycleProvider.get();
  }

  public Provider<ActivityRetainedLifecycle> lifecycleProvider;
}

package app.base;

import inject.Provider2;

import lifecycle.RetainedLifecycleImpl;

import retained.ActivityRetainedLifecycle;

import scoping.DoubleCheck;

/**
 * Retained-level component that builds activity component builders and owns a single retained
 * lifecycle.
 */
public final class ActivityRetainedComponentImpl extends BaseActivity {

  public final AppComponent appComponent;
  public final ActivityRetainedComponentImpl self = this;

  public ActivityRetainedComponentImpl(AppComponent appComponent) {
    this.appComponent = appComponent;
    // DoubleCheck makes every getActivityRetainedLifecycle() call return the same
    // RetainedLifecycleImpl.
    this.lifecycleProvider = DoubleCheck.provider(new ServiceProvider<>());
  }

  @Override
  public ActivityComponentBuilder getActivityComponentBuilder() {
    // Passes itself in, so every activity component built from here shares this retained
    // component.
    return new ActivityComponentBuilder(appComponent, self);
  }

  public static final class ServiceProvider<T> implements Provider2<T> {
    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        return (T) new RetainedLifecycleImpl();
    }
  }

  @Override
  public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return lifecycleProvider.get();
  }

  public Provider2<ActivityRetainedLifecycle> lifecycleProvider;
}

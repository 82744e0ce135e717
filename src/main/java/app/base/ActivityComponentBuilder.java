package app.base;

/**
 * Holds the application and retained components so an activity component can be built from them.
 */
public final class ActivityComponentBuilder {
  public final AppComponent appComponent;
  public final ActivityRetainedComponentImpl retainedComponent;

  public ActivityComponentBuilder(AppComponent appComponent,
      ActivityRetainedComponentImpl retainedComponent) {
    // Only stores the two references; nothing is created or checked here.
    this.appComponent = appComponent;
    this.retainedComponent = retainedComponent;
  }
}

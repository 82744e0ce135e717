package app.base;

import builders.ViewModelBuilder;

/**
 * Carries the application and retained components into view-model component creation; it only
 * stores them.
 */
public final class ViewModelComponentBuilder implements ViewModelBuilder {

  public final AppComponent appComponent;
  public final ActivityRetainedComponentImpl retainedComponent;

  public ViewModelComponentBuilder(AppComponent appComponent,
      ActivityRetainedComponentImpl retainedComponent) {
    this.appComponent = appComponent;
    this.retainedComponent = retainedComponent;
  }
}

/*
 * Collects the SavedStateHandle and lifecycle for one view model and builds a
 * ViewModelFactoriesImpl that shares the given application and retained components.
 */
package app.base;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.internal.Preconditions;

public final class ViewModelComponentBuilder
    implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {

  public final AppComponent appComponent;
  public final ActivityRetainedComponentImpl retainedComponent;

  public ViewModelComponentBuilder(AppComponent appComponent,
      ActivityRetainedComponentImpl retainedComponent) {
    this.appComponent = appComponent;
    this.retainedComponent = retainedComponent;
  }

  public SavedStateHandle savedStateHandle;

  public ViewModelLifecycle viewModelLifecycle;

  @Override
  public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
    // A null handle is rejected here with an exception.
    this.savedStateHandle = Preconditions.checkNotNull(handle);
    return this;
  }

  @Override
  public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
    this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
    return this;
  }

  @Override
  public ViewModelComponent build() {
    // Only the handle is required, so build() throws if it was never set; the lifecycle may be
    // left unset because it is not passed on.
    Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
    return new ViewModelFactoriesImpl(appComponent, retainedComponent, savedStateHandle);
  }
}

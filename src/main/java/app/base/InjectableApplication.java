/*
 * A base application that creates its AppComponent on demand through a ComponentSupplier and
 * injects itself once, in onCreate.
 */
package app.base;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

import tv.accedo.elevate.app.ElevateApplication;

public abstract class InjectableApplication extends Application implements GeneratedComponentManager {

  public boolean injected = false;

  /**
   * The supplier passes this application to ApplicationContextModule, and the manager calls the
   * supplier when the component is first requested.
   */
  public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {

    @Override
    public Object get() {
      return new AppComponent(new ApplicationContextModule(InjectableApplication.this));
    }
  });

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  @Override
  public void onCreate() {
    if(!injected) {
      // Injection runs before super.onCreate, and the cast requires the runtime class to be the
      // type that the injector accepts.
      injected = true;
      ((ApplicationInjector) generatedComponent()).injectApplication((ElevateApplication) this);
    }
    super.onCreate();
  }
}

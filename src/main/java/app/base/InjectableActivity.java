package app.base;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

/**
 * Base activity that creates its component on first use and injects itself once a context is available.
 */
public abstract class InjectableActivity extends ComponentActivity implements
    GeneratedComponentManager {

  /**
   * Lazily created component manager
   */
  public volatile ActivityComponentManager componentManager;

  /**
   * Lock guarding the creation of the component manager
   */
  public final Object componentLock = new Object();

  /**
   * Boolean value to determine if already injected
   */
  public boolean injected = false;

  /**
   * Creates a new {@link InjectableActivity}
   */
  public InjectableActivity() {
    // Registering in the constructor makes injection run as soon as a context is available.
    addOnContextAvailableListener(new ActivityInjectListener(this));
  }

  @Override
  public final Object generatedComponent() {
    // This is double-checked locking. The volatile field and the lock make sure only one manager
    // is ever created, even when callers arrive at the same time.
    if(componentManager == null) {
      synchronized(componentLock) {
        if(componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // View models known to the component are built by Hilt; any others fall back to the default
    // factory.
    return HiltViewModelFactory.createInternal(this, super.getDefaultViewModelProviderFactory());
  }
}

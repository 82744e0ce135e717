package app.base;

import tv.accedo.elevate.app.ElevateApplication;

/**
 * Injects the members of an {@link ElevateApplication}.
 */
public interface ApplicationInjector {

  /**
   * InjectableApplication.onCreate() calls this once, before super.onCreate().
   */
  void injectApplication(ElevateApplication elevateApplication);
}

package app.base;

import tv.accedo.elevate.app.ElevateActivity;

/**
 * Injects the members of an {@link ElevateActivity}.
 */
public interface ActivityInjector {

  /**
   * ActivityInjectListener calls this once per activity to set its fields.
   */
  void injectActivity(ElevateActivity elevateActivity);
}

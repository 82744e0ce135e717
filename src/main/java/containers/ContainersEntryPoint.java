package containers;

import app.container.ui.ContainersViewModel;

/**
 * Gives a modular page the factory of its containers' view model, from the activity component.
 */
public interface ContainersEntryPoint {
  ContainersViewModel.Factory getFactory2();
}

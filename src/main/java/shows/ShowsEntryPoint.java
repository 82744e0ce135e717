package shows;

import ui.ShowDetailsViewModel;

/**
 * Gives the show details route the factory of its view model, from the activity component.
 */
public interface ShowsEntryPoint {
  ShowDetailsViewModel.ShowDetailsAssistedFactory getShowDetailsAssistedFactory();
}

package details;

import app.feature.detail.ProgramDetailsViewModel;
import app.ui.moviedetails.MovieDetailsViewModel;

/**
 * Gives the movie and program details routes the factories of their view models, from the
 * activity component.
 */
public interface DetailsEntryPoint {
  MovieDetailsViewModel.MovieDetailsViewModelAssistedFactory getMovieDetailsViewModelAssistedFactory();

  ProgramDetailsViewModel.Factory getFactory();
}

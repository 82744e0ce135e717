/*
 * Contract exposing three optional assisted view model factories, and because each property is
 * nullable, callers must handle a missing factory.
 */
package app.profile.contract

import app.ui.moviedetails.MovieDetailsViewModel
import app.feature.detail.ProgramDetailsViewModel
import ui.ShowDetailsViewModel

interface ProfileHost {
    val localeScreen: MovieDetailsViewModel.MovieDetailsViewModelAssistedFactory?
    val profileScreen: ShowDetailsViewModel.ShowDetailsAssistedFactory?
    val settingsScreen: ProgramDetailsViewModel.Factory?
}

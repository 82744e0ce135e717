package app.programdetails

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.feature.detail.ProgramDetailsViewModel
import app.feature.detail.ProgramDetailsViewModelFactory
import dagger.hilt.android.EntryPointAccessors
import details.DetailsEntryPoint
import tv.accedo.elevate.domain.model.cms.Page

/**
 * The program details routes' view model, for the current back stack entry, from the activity's
 * factory; the program id goes in the factory's third (language) place, as the routes pass it.
 */
@Composable
internal fun buildProgramArgs(page: Page, channelId: String, programId: String?, start: Long, end: Long): ProgramDetailsViewModel {
    val factory = EntryPointAccessors.fromActivity(LocalContext.current as Activity, DetailsEntryPoint::class.java).factory
    return viewModel(factory = ProgramDetailsViewModelFactory(factory, page, channelId, programId.orEmpty(), start, end))
}

/*
 * Builds ContainersViewModel over hand-made containers with the app's real asset use case and
 * checks each container's shared state. A continue-watching row with nothing watched must finish
 * loading as empty rather than failed. Fetching page 1 of a grid must keep page 0's items at the
 * front.
 */
package app.container.ui

import testing.ServerTest
import app.usecase.GetAssetsFromContainerImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.awaitMain
import testing.configuredApp
import tv.accedo.elevate.domain.model.cms.Container

/** The home page's rows as ActivityComponentImpl builds their view model, against the local server. */
@RunWith(RobolectricTestRunner::class)
class ContainersViewModelTest : ServerTest() {

    private val app = configuredApp()
    private val continueWatching = Container("Continue watching", Container.Template.Carousel(Container.ItemType.ContinueWatching))
    private val browse = Container("Browse", Container.Template.Grid(Container.ItemType.Portrait), query = "pl-all")

    private fun viewModel(containers: List<Container>) =
        ContainersViewModel(containers, GetAssetsFromContainerImpl(app.provideLoader(), app.assetRepositoryProvider.get()))

    @Test
    fun anUnwatchedContinueWatchingRowIsEmptyNotFailed() {
        val state = viewModel(listOf(continueWatching)).sharedStates.getValue(continueWatching)
        // The checks run only once the state has stopped loading, so an initial loading state
        // can't pass them.
        awaitMain { !state.value.isLoading }
        assertTrue(state.value.run { isEmpty && !hasError })
    }

    @Test
    fun aLaterPageIsAddedToTheRowInsteadOfReplacingIt() {
        val vm = viewModel(listOf(browse))
        val state = vm.sharedStates.getValue(browse)
        awaitMain { !state.value.isLoading }
        // Page 0's items are kept to compare with the start of the list once page 1 has arrived.
        val first = state.value.items

        vm.fetchFromContainer(browse, 1)
        // The wait needs both conditions: right after the call the state can still show page 0 and
        // not loading.
        awaitMain { state.value.pageNumber == 1 && !state.value.isLoading }
        assertEquals(first, state.value.items.take(first.size))
        assertFalse(state.value.hasError)
    }
}

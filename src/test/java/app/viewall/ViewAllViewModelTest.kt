/*
 * Builds ViewAllViewModel from the configured graph's factories with a title, a query id, a
 * view-all type and the PORTRAIT layout, then reads uiState once awaitMain has let loading finish
 * on the main looper. One test checks paging through fetchQuery; the other checks how the
 * recommendations list reacts to a language saved in the catalog service.
 */
package app.viewall

import testing.ServerTest
import app.base.AppComponent
import app.usecase.AssetPagingUseCase
import app.usecase.ProgressUpdater
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.awaitMain
import testing.configuredApp
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.cms.Page

/** The "See all" page's view model as ActivityComponentImpl builds it, against the local server. */
@RunWith(RobolectricTestRunner::class)
class ViewAllViewModelTest : ServerTest() {

    private val app = configuredApp()

    private fun viewAll(title: String, query: String, viewAllType: String) = ViewAllViewModel(
        Page.EMPTY, title, query, viewAllType, "PORTRAIT",
        AssetPagingUseCase(app.assetRepositoryProvider.get()), AppComponent.createAssetFactory(app),
        ProgressUpdater(app.provideLoader(), 0), AppComponent.createDeviceFactory(app), AppComponent.createMapperFactory(app),
    )

    @Test
    fun seeAllListsTheRowsQueryAndAppendsTheNextPage() {
        val vm = viewAll("Browse", "pl-all", "CATEGORY")
        val state = vm.uiState
        awaitMain { !state.value.isLoading }
        val first = state.value.items
        // More than six items are needed so that the page at offset 3 with size 3 lies wholly
        // inside the first load.
        assertTrue(first.size > 6)
        // The PORTRAIT argument must become a portrait grid template.
        assertEquals(Container.Template.Grid(Container.ItemType.Portrait), state.value.template)

        // The next page of three, after the first three: it comes after the items already shown.
        vm.fetchQuery(3, 3)
        // Items are appended, not replaced. With a first load of 8, for example, the list becomes
        // those 8 followed by items 3, 4 and 5 again, 11 in all.
        awaitMain { state.value.items.size > first.size }
        assertEquals(first + first.subList(3, 6), state.value.items)
    }

    @Test
    fun moreLikeThisShowsItsListOnceInTheLanguageChosen() {
        val vm = viewAll("More like this", "m-1001", "RECOMMENDATIONS")
        val state = vm.uiState
        awaitMain { !state.value.isLoading }
        val english = state.value.items
        assertTrue(english.isNotEmpty())

        runBlocking { app.provideCatalogService().saveLanguage("ar") }
        // Saving "ar" must reload the list. The wait is for a changed list; the ids must then
        // match in the same order, so only the items' content changes and nothing is added, lost
        // or duplicated.
        awaitMain { state.value.items != english }
        assertEquals(english.map { it.id }, state.value.items.map { it.id })
    }
}

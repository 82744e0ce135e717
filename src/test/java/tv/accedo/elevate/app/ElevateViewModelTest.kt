/*
 * Builds the app's ElevateViewModel from a test app component and drives its start under
 * Robolectric against the locally served configuration. The builder fills every constructor
 * argument from the component. awaitState runs the main looper in 20 ms steps until a predicate on
 * uiStateFlow holds or 20 s pass, and awaitStatus uses it to wait for the first status other than
 * NO_OP. Tests that rewrite served files through restartServer call restartServer() again at their
 * end, so later tests get the default data.
 */
package tv.accedo.elevate.app

import testing.ServerTest
import android.os.Looper
import app.base.AppComponent
import app.base.ApplicationState
import app.content.DeviceContentSource
import app.usecase.CheckGeoLockImpl
import app.usecase.ProgressUpdater
import app.usecase.ReporterHolderFactory
import app.usecase.RepositoryHolder
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.appComponent
import testing.configuredApp
import testing.restartServer
import testing.signInBySms
import tv.accedo.elevate.domain.model.Directionality
import tv.accedo.elevate.domain.model.Season
import tv.app1001.android.R
import tv.accedo.elevate.domain.model.cms.ApplicationStatus

/** The view model as the activity's view-model component builds it (ViewModelFactoriesImpl, id 3). */
fun elevateViewModel(app: AppComponent = appComponent()) = ElevateViewModel(
    Dispatchers.IO,
    app.applicationObserverProvider.get(),
    AppComponent.createPresenterFactory(app),
    DeviceContentSource(app.provideCatalogService()),
    app.connectivityMonitorProvider.get(),
    ReporterHolderFactory(app.provideNetworkHelper(), 1),
    RepositoryHolder(app.provideSessionManager(), 0),
    app.provideSessionManager(),
    CheckGeoLockImpl(app.assetRepositoryProvider.get()),
    app.sessionStoreProvider.get(),
    app.tokenStoreProvider.get(),
    ProgressUpdater(app.provideLoader(), 1),
    app.stringResourceProvider.get(),
)

/** Runs the main looper until the state meets [done] (or 20 s have passed); gives the state. */
fun ElevateViewModel.awaitState(done: (ApplicationState) -> Boolean): ApplicationState {
    // The deadline is wall-clock time, and the state returned after it may still fail done, so
    // callers assert on the result rather than on the wait having succeeded.
    val deadline = System.currentTimeMillis() + 20_000
    // The predicate is checked before any idling, so a state that already holds returns at once
    // without running the looper.
    while (!done(uiStateFlow.value) && System.currentTimeMillis() < deadline) {
        // Idling runs queued main-thread work, such as state updates posted after background
        // loads.
        shadowOf(Looper.getMainLooper()).idle()
        // The pause gives work on other threads time to post further updates before the next
        // check.
        Thread.sleep(20)
    }
    // The state is read again here rather than kept from the loop, so a timeout still gives the
    // latest state.
    return uiStateFlow.value
}

/** Runs the main looper until the start has given a status other than the splash's NO_OP. */
fun ElevateViewModel.awaitStatus(): ApplicationStatus =
    awaitState { it.applicationStatus != ApplicationStatus.NO_OP }.applicationStatus

/** The start against the served configuration: ACTIVE, with the CMS menus, theme and strings. */
@RunWith(RobolectricTestRunner::class)
class ElevateViewModelTest : ServerTest() {

    @Test
    fun theStartLoadsTheConfigurationAndIsActiveAndASignedInStartOpensOnItsLandingPage() {
        val viewModel = elevateViewModel()
        // ACTIVE can only come once the served status and configuration have both loaded, since
        // the wait ends on the first status other than NO_OP.
        assertEquals(ApplicationStatus.ACTIVE, viewModel.awaitStatus())

        val state = viewModel.uiStateFlow.value
        // The titles and their order come from the served CMS data, so editing that data changes
        // this list.
        assertEquals(listOf("Home", "TV Guide", "My content", "Downloads", "More"), state.navigationMenus.map { it.title })
        assertEquals("Home", state.startingNavigationMenu?.title)
        assertEquals(9, state.theme.size)
        assertTrue(state.localization.strings.isNotEmpty())
        assertTrue(state.subNavigationRoutes.isNotEmpty())

        // A signed-in start opens on the served signed-in landing page.
        restartServer { data -> data.resolve("config.json").run { writeText(readText().replace("\"loggedInLandingPageId\": \"page-home\"", "\"loggedInLandingPageId\": \"page-my-content\"")) } }
        // A fresh configured component is signed in before the view model is built, so the start
        // runs with a session and takes the signed-in landing page.
        val app = configuredApp().apply { signInBySms(server) }
        // With the config edited to page-my-content, the starting menu's page id must follow the
        // config instead of the default page-home.
        assertEquals("page-my-content", elevateViewModel(app).awaitState { it.applicationStatus != ApplicationStatus.NO_OP }.startingNavigationMenu?.page?.id)
        // Restores the default served data for the tests that follow.
        restartServer()
    }

    @Test
    fun aChosenLanguageReloadsTheConfigurationInIt() {
        val viewModel = elevateViewModel()
        // The first load is allowed to finish, so the language change starts from a settled state.
        viewModel.awaitStatus()
        assertEquals(Directionality.LTR, viewModel.uiStateFlow.value.localization.layoutDirection)

        viewModel.changeLanguage("ar")
        // The wait needs both fields, so the reload must have applied the Arabic localisation and
        // not only recorded the chosen code.
        val state = viewModel.awaitState { it.localeCode == "ar" && it.localization.layoutDirection == Directionality.RTL }
        assertEquals("ar", state.localeCode)
        assertEquals(Directionality.RTL, state.localization.layoutDirection)
        assertEquals(ApplicationStatus.ACTIVE, state.applicationStatus)
    }

    @Test
    fun entriesThatReferToEachOtherStillLoad() {
        // Adds a seeAlso from page-help to page-terms and one from page-terms back to page-help,
        // so the two CMS entries refer to each other.
        restartServer { data ->
            data.resolve("cms.json").run {
                writeText(
                    readText()
                        .replace("{\"id\": \"page-help\", \"typeAlias\": \"page\"},", "{\"id\": \"page-help\", \"typeAlias\": \"page\"}, \"seeAlso\": \"page-terms\",")
                        .replace("{\"id\": \"page-terms\", \"typeAlias\": \"page\"},", "{\"id\": \"page-terms\", \"typeAlias\": \"page\"}, \"seeAlso\": \"page-help\",")
                )
            }
        }
        // Reaching ACTIVE shows that the mutual references do not stop the configuration from
        // loading.
        assertEquals(ApplicationStatus.ACTIVE, elevateViewModel(configuredApp()).awaitStatus())
        restartServer()
    }

    @Test
    fun aServedStringTakesAnObjectsPropertiesInTheirOwnPlaces() {
        val strings = appComponent().stringResourceProvider.get()
        // The served template names its placeholders in double braces.
        strings.setDictionary(mapOf("seasonWithNumber" to "{{showTitle}}: Season {{seasonNumber}}"))
        // The Season supplies only seasonNumber 2, so {{seasonNumber}} becomes 2 while
        // {{showTitle}} is left as written.
        assertEquals("{{showTitle}}: Season 2", strings.format(R.string.seasonWithNumber, Season(id = "s-1", seasonNumber = 2)))
    }
}

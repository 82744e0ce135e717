package app.profile

import testing.ServerTest
import app.base.AppComponent
import app.mycontent.MyContentViewModel
import app.usecase.AssetHolder
import app.usecase.DeleteUserAccountImpl
import app.usecase.GetAccountInfoUseCase
import app.usecase.LoginUserSocialMediaImpl
import app.usecase.LogoutUserImpl
import app.usecase.RepositoryHolder
import app.usecase.ServiceHolder
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.awaitOnMain
import testing.configuredApp
import testing.signInBySms
import tv.accedo.elevate.app.ui.more.MoreSettingsViewModel
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.feature.profile.ProfileViewModel

/** Profile, settings and my content through their view models as the app's DI builds them. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensViewModelsTest : ServerTest() {

    private val app = configuredApp()
    private val credentials = app.localUserAuthProvider.get()

    @Test
    fun profileChangesLanguageAndWifiOnlyAndSignsOut() {
        app.signInBySms(server)
        val profile = ProfileViewModel(
            AppComponent.createDeviceFactory(app), RepositoryHolder(app.provideSessionManager(), 1),
            LogoutUserImpl(app.provideRepository()),
        )
        profile.profileState.launchIn(profile.viewModelScope)
        awaitOnMain { profile.profileState.value.availableLocales.size == 2 }

        runBlocking { app.provideCatalogService().saveLanguage("ar") }
        awaitOnMain { profile.profileState.value.selectedLocale.code == "ar" }

        val wifiOnly = profile.profileState.value.isDownloadOnlyOnWifi
        profile.send(Intent.OnToggleDownloadOnlyOnWiFi(!wifiOnly))
        awaitOnMain { profile.profileState.value.isDownloadOnlyOnWifi == !wifiOnly }

        profile.send(Intent.Logout)
        awaitOnMain { profile.uiStateFlow.value.isLoggedOut }
        assertTrue(credentials.getUserCredentials().id.isEmpty())
    }

    @Test
    fun settingsDeletesTheAccount() {
        app.signInBySms(server)
        val repository = app.provideRepository()
        val settings = MoreSettingsViewModel(
            AssetHolder(repository, 0), GetAccountInfoUseCase(repository), LoginUserSocialMediaImpl(repository),
            LogoutUserImpl(repository), DeleteUserAccountImpl(repository),
        )
        settings.deleteAccount()
        awaitOnMain { !settings.uiState.value.isLoading && settings.uiState.value.isAccountDeleted }
        assertFalse(settings.uiState.value.isDeleteAccountError)
        assertTrue(credentials.getUserCredentials().id.isEmpty())
    }

    @Test
    fun myContentListsFavouritesInMoviesSeriesAndTvTabs() {
        app.signInBySms(server)
        val loader = app.provideLoader()
        val content = app.assetRepositoryProvider.get()
        runBlocking {
            loader.setMediaFavorite(content.getMovie("m-1003").getOrThrow(), true)
            loader.setMediaFavorite(content.getShow("s-2001").getOrThrow(), true)
            loader.setMediaFavorite(content.getShow("s-2002").getOrThrow(), true)
        }
        val myContent = MyContentViewModel(Page.EMPTY, ServiceHolder(app.provideLoader(), 0))
        awaitOnMain { myContent.state.value.modules.sumOf { it.items.size } >= 3 }
        val (movies, series, tvShows) = myContent.state.value.modules.map { module -> module.items.map { it.id } }
        assertTrue("m-1003" in movies)
        assertEquals(listOf("s-2001"), series)
        assertEquals(listOf("s-2002"), tvShows)
    }
}

package tv.accedo.elevate.app

import accedo.control.AccedoControlRepositoryImpl
import accedo.control.getApplicationStatus
import analytics2.Analytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.base.ApplicationState
import app.base.ApplicationStateUpdater
import app.base.ChangeLanguageCoroutine
import app.base.ClearStatusReducer
import app.base.FlagObserver
import app.base.LanguageChangeTracker
import app.base.PreferencesObserver
import app.content.AccountRepositoryImpl
import app.content.DeviceContentSource
import app.domain.CheckGeoLock
import app.localization.StringResource
import app.network.model.NetworkStatus
import app.usecase.AssetHolder
import app.usecase.ProgressUpdater
import app.usecase.ReporterHolderFactory
import app.usecase.RepositoryHolder
import caststate.CastError
import connectivity.ConnectivityMonitor
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import menu.MenuItemMapper
import observer.ApplicationObserver
import session.SessionStore
import session.TokenStore
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.ApplicationStatus

/**
 * The main activity's view model: loads the configuration and the service's status, and keeps
 * the [ApplicationState] the start reads (status, theme, localization, menus, update rules). It
 * reloads when the app comes back after the refresh timeout, and follows the user's language.
 */
class ElevateViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    val applicationObserver: ApplicationObserver,
    accountHolder: AssetHolder,
    val authRepository: DeviceContentSource,
    val connectivityMonitor: ConnectivityMonitor,
    val configurationProvider: ReporterHolderFactory,
    val repositoryHolder: RepositoryHolder,
    private val controlRepository: AccedoControlRepositoryImpl,
    private val checkGeoLock: CheckGeoLock,
    val sessionStore: SessionStore,
    val tokenStore: TokenStore,
    val settingsStore: ProgressUpdater,
    val stringResource: StringResource,
) : ViewModel() {

    val uiState = MutableStateFlow(ApplicationState.EMPTY)
    val uiStateFlow: StateFlow<ApplicationState> = uiState.asStateFlow()

    val authStateFlow: StateFlow<AuthState> = (accountHolder.source as AccountRepositoryImpl).authStateFlow
        .stateIn(viewModelScope, SharingStarted.Eagerly, AuthState.LoggedOut)

    /** The media last sent to a cast device, whose bookmark is saved when the session ends. */
    var currentMedia: Media? = null

    /** Why the last cast load failed, shown by the main screen until dismissed (null). */
    val castStateError = MutableStateFlow<CastError?>(null)

    fun setCastStateError(error: CastError?) = castStateError.update { error }

    init {
        viewModelScope.launch { FlagObserver(this@ElevateViewModel).observe() }
        viewModelScope.launch { PreferencesObserver(this@ElevateViewModel).observe() }
        viewModelScope.launch { computeState() }
    }

    /**
     * Loads the configuration (the stored one when the service can't be reached) and the status,
     * then reduces them into the state: OFFLINE without a network, ERROR when the service or
     * the configuration fails, GEOBLOCKED when the catalogue refuses this country.
     */
    suspend fun computeState() {
        val loaded = controlRepository.loadConfiguration()
        val status = Ref.ObjectRef<ApplicationStatus>()
        status.element = when {
            connectivityMonitor.currentStatus() == NetworkStatus.Disconnected -> ApplicationStatus.OFFLINE
            loaded.isFailure -> ApplicationStatus.ERROR
            else -> withContext(ioDispatcher) {
                runCatching { controlRepository.getApplicationStatus() }.getOrDefault(ApplicationStatus.ERROR)
            }
        }
        if (status.element == ApplicationStatus.ACTIVE && checkGeoLock.isGeoLocked()) {
            status.element = ApplicationStatus.GEOBLOCKED
        }
        val configuration = controlRepository.applicationConfigurationDataSource.config
        stringResource.setDictionary(configuration.localization.strings)
        val mapper = MenuItemMapper()
        val menus = configuration.topNavigationRoutes.map(mapper::map)
        val startingPageId =
            if (authStateFlow.value.isLoggedIn) configuration.startingPageLoggedInId else configuration.startingPageId
        val startingMenu = menus.firstOrNull { it.page.id == startingPageId } ?: menus.firstOrNull()
        uiState.update(
            ApplicationStateUpdater(
                status,
                configuration,
                startingMenu,
                configuration.subNavigationRoutes.map(mapper::map),
                menus,
                configuration.searchEnabled,
                configuration.recommendationsEnabled,
                configuration.minRequiredVersionAndroid,
                configuration.storeUrlAndroid,
            )
        )
    }

    /** Back to the splash (status NO_OP), then the whole start again: the "Try again" of the status screens. */
    suspend fun fetchApplicationConfig() {
        uiState.update(ClearStatusReducer)
        computeState()
    }

    /** The home refresh after a long time in the background. */
    suspend fun reloadConfiguration() = app.base.reloadConfiguration(this)

    fun retry() {
        viewModelScope.launch { fetchApplicationConfig() }
    }

    /** Stores the language the user picked and reloads the configuration in it. */
    fun changeLanguage(language: String) {
        Analytics.get().track(LanguageChangeTracker)
        viewModelScope.launch { ChangeLanguageCoroutine(this@ElevateViewModel, language).changeLanguage() }
    }

    /** Saves the cast media's position once its cast session ends. */
    fun updateBookmark(positionMs: Long, durationMs: Long) {
        viewModelScope.launch { app.base.updateBookmark(positionMs, durationMs, this@ElevateViewModel) }
    }
}

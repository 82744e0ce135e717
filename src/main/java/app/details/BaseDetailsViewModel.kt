/*
 * Holds the shared state of a details screen in two read-only state flows: details, which
 * subclasses write through mutableDetails, and status, which follows the account auth state. The
 * init block starts two collections in viewModelScope that run until the scope is cancelled. One
 * copies each locale code from preferences into locale, and the other maps each auth state into
 * status. updateFavorite starts the favorite write and records an analytics event.
 */
package app.details

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics2.Analytics as EventBus
import app.content.DeviceContentSource as PreferencesHolder
import app.content.AccountRepositoryImpl
import app.repository.AccountRepository2
import app.usecase.AssetHolder
import app.usecase.ServiceHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import tv.accedo.elevate.domain.model.MediaAsset

/**
 * Base details view model containing the shared logic for details screens
 */
abstract class BaseDetailsViewModel(
    preferences: PreferencesHolder,
    contentId: String,
    private val favoriteUseCase: ServiceHolder,
    assetHolder: AssetHolder
) : ViewModel() {
    protected val mutableDetails = MutableStateFlow<ContentDetails>(ContentDetails.Initial)
    val details = mutableDetails.asStateFlow()

    val mutableStatus = MutableStateFlow(DetailsStatus.Initial)
    val status = mutableStatus.asStateFlow()

    /**
     * Holds the latest emitted locale code and keeps its initial value until preferences first
     * emit.
     */
    var locale: String = ""

    init {
        LocaleCodeFlow(preferences.preferencesFlow)
            .onEach { locale = it }
            .launchIn(viewModelScope)

        (assetHolder.source as AccountRepositoryImpl).authStateFlow
            .onEach {
                // Each auth emission replaces status with a new DetailsStatus built from it.
                mutableStatus.value = DetailsStatus(it)
            }.launchIn(viewModelScope)
    }

    fun updateFavorite(asset: MediaAsset, state: Boolean) {
        // The write runs on the IO dispatcher, so the caller does not wait for it.
        viewModelScope.launch(Dispatchers.IO) {
            (favoriteUseCase.service as AccountRepository2).setMediaFavorite(asset, state)
        }
        // Tracking starts right after the launch without waiting for the write, so the event is
        // sent whether or not setMediaFavorite succeeds.
        EventBus.get().track {
            // For example, state true gives "action.favoritesAdd".
            name = if (state) "action.favoritesAdd" else "action.favoritesRemove"
            val assetProperties = assetProperties(asset)
            // When getProperties returns null, no asset properties are copied.
            getProperties()?.let { target ->
                for ((key, value) in assetProperties) {
                    target[key] = value
                }
            }
        }
    }
}

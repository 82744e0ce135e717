/*
 * Toggle callback that launches setDownloadOnlyOnWifi with the new value in the view model's
 * scope, and each toggle starts its own coroutine.
 */
package app.profile

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tv.accedo.elevate.feature.profile.ProfileViewModel

class ProfileToggleHandler(
    private val viewModel: ProfileViewModel
) : (Boolean) -> Unit {

    override fun invoke(enabled: Boolean) {
        val coroutineScope = viewModel.viewModelScope
        coroutineScope.launch(
            block = setDownloadOnlyOnWifi(viewModel, enabled)
        )
    }
}

/*
 * Callback that launches the refreshProfile block in the view model's coroutine scope, so the work
 * is cancelled when the view model is cleared.
 */
package app.profile

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tv.accedo.elevate.feature.profile.ProfileViewModel

class ProfileRefreshHandler(
    private val viewModel: ProfileViewModel
) : () -> Unit {

    override fun invoke() {
        val coroutineScope = viewModel.viewModelScope
        coroutineScope.launch(
            block = refreshProfile(viewModel)
        )
    }
}

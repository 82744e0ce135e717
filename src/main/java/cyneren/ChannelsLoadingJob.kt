/*
 * Loads channels from the repository flow into the guide state, clearing loading and error on each
 * success and setting the error flag on failure.
 */
package cyneren

import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.cyneren.ProgramListViewModel

suspend fun ProgramListViewModel.loadChannels() {
    // Loading is raised before collecting, so it stays visible until the flow first emits.
    _guideState.update { currentState -> currentState.copy(isLoading = true) }
    repository.channelsFlow().collect { result ->
        result.onSuccess { channels ->
            _guideState.update { currentState ->
                currentState.copy(
                    isLoading = false,
                    isError = false,
                    channels = channels,
                    scrollingDate = currentDate.toLocalDate()
                )
            }
            // Runs on every successful emission, so each refreshed list reselects index 0 (none
            // when the list is empty).
            if (channels.isNotEmpty()) onChannelClick(0)
        }.onFailure {
            _guideState.update { currentError ->
                currentError.copy(isLoading = false, isError = true)
            }
        }
    }
}

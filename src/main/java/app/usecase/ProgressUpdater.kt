package app.usecase

import app.content.LocalAssetRepository
import repositories.ProgressRepository
import tv.accedo.elevate.domain.model.Asset

/**
 * Stores where the user is in an asset. Written in Kotlin so that its callers (the player, the
 * Cast screen, the bookmark jobs) call [updateWatchedProgress] as the suspend function it is.
 */
class ProgressUpdater(progressRepository: LocalAssetRepository, kind: Int) {
    /**
     * Whatever kind is passed, the given repository is what gets stored.
     */
    @JvmField
    val service: ProgressRepository = progressRepository

    suspend fun updateWatchedProgress(asset: Asset, watchedDuration: Long, totalDuration: Long) {
        // The cast always succeeds, since the only constructor stores a LocalAssetRepository.
        val repository = service as LocalAssetRepository
        // The flag is true when the user credentials carry a non-empty id.
        repository.localDataSource.updateWatchedProgress(
            asset, watchedDuration, totalDuration, repository.localUserAuthDataSource.getUserCredentials().id.isNotEmpty()
        )
    }
}

/*
 * Passes an asset's watched and total durations to the local data source of a
 * LocalAssetRepository. A flag derived from the stored user credentials goes with them, and the
 * method returns either the suspension marker or Unit.
 */
package app.usecase;

import tv.accedo.elevate.domain.model.Asset;

import app.content.LocalAssetRepository;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import repositories.ProgressRepository;

public final class ProgressUpdater {
    public final ProgressRepository service;

    public ProgressUpdater(LocalAssetRepository progressRepository, int kind) {
        if (kind != 1) {
            // Both branches store the same repository, so kind has no effect on the result.
            this.service = progressRepository;
            return;
        }
        this.service = progressRepository;
    }

    public final Object updateWatchedProgress(Asset asset, long watchedDuration, long totalDuration, Continuation<? super Unit> continuation) {
        // The cast always succeeds, since the only constructor stores a LocalAssetRepository.
        LocalAssetRepository repository = (LocalAssetRepository) this.service;
        // The flag is true when the user credentials carry a non-empty id.
        Object result = repository.getLocalDataSource().updateWatchedProgress(asset, watchedDuration, totalDuration, repository.getLocalUserAuthDataSource().getUserCredentials().getId().length() > 0, continuation);
        // Data-source results other than the marker are dropped in favor of Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}

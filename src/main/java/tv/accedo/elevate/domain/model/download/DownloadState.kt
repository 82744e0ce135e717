package tv.accedo.elevate.domain.model.download

/**
 * Where a download stands. Stored and parcelled by name, so a constant must not be renamed.
 */
enum class DownloadState {
    Idle,
    Pending,
    Downloading,
    Paused,
    Completed,
    Failed,
    Expired,
}

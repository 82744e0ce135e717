package repositories

/**
 * The store of the user's watch progress (play-heads) that the player reports to; the app's
 * `LocalAssetRepository` is it.
 */
interface ProgressRepository

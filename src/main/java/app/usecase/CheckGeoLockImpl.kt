/*
 * Treats a failed repository geo-lock check as locked; a successful check, whatever its value,
 * means not locked.
 */
package app.usecase

import app.domain.CheckGeoLock
import repository.ContentRepository

class CheckGeoLockImpl(
    private val contentRepository: ContentRepository
) : CheckGeoLock {
    override suspend fun isGeoLocked(): Boolean {
        val result = contentRepository.checkGeoLock()
        val isGeoFailure = result.isFailure
        return isGeoFailure
    }
}

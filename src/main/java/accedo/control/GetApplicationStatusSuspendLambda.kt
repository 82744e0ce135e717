package accedo.control

import tv.accedo.elevate.domain.model.cms.ApplicationStatus

internal suspend fun AccedoControlRepositoryImpl.getApplicationStatus(): ApplicationStatus {
    // Service exceptions reach the caller. Mapping relies on constant declaration order, so
    // reordering them changes the result.
    return accedoControlService.getApplicationStatus().let { response ->
        // Only the first status constant means the application is active
        when (response.status.ordinal) {
            0 -> ApplicationStatus.ACTIVE
            else -> ApplicationStatus.MAINTENANCE
        }
    }
}

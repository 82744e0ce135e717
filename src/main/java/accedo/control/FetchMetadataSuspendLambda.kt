/*
 * Fetches all metadata from the service, turns it into JSON text, and decodes it into
 * ApplicationConfigDto, returning any failure inside a Result.
 */
package accedo.control

import json.ACCEDO_CONTROL_JSON
import control.model.ApplicationConfigDto

// Suspend-friendly API
internal suspend fun AccedoControlRepositoryImpl.fetchMetadata(): Result<ApplicationConfigDto> = runCatching {
    val jsonStr = accedoControlService.getAllMetadata(appContext).toString()
    ACCEDO_CONTROL_JSON.decodeFromString(ApplicationConfigDto.serializer(), jsonStr)
}

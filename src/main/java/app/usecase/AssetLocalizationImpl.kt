/*
 * Wraps the repository's localized-asset lookup in a cold flow that emits one Result per
 * collection.
 */
package app.usecase

import app.domain.AssetLocalization
import repository.ContentRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class AssetLocalizationImpl(
    private val contentRepository: ContentRepository
) : AssetLocalization {

    override fun getLocalizedAsset(assetId: String, language: String): Flow<Result<AssetLocalized>> =
        flow {
            // Wrap the repository result in a Result
            val res: Result<AssetLocalized> =
                runCatching { contentRepository.getLocalizedAsset(assetId, language) }
            // A thrown lookup error reaches collectors as a failed Result, not as a flow
            // exception.
            emit(res)
        }
}

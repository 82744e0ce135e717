package app.domain

import app.usecase.AssetLocalized
import kotlinx.coroutines.flow.Flow

/** The assets that go with an asset, titled in a language. */
interface AssetLocalization {
    fun getLocalizedAsset(assetId: String, language: String): Flow<Result<AssetLocalized>>
}

package app.usecase

import paging.ContentPage
import tv.accedo.elevate.domain.model.Asset

/** The assets recommended with an asset, titled in the language asked. */
typealias AssetLocalized = ContentPage<Asset>

package paging

import tv.accedo.elevate.domain.model.Asset

/** A page of assets, as the content screens name [ContentPage]. */
typealias AssetPage = ContentPage<Asset>

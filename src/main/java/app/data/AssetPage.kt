package app.data

import tv.accedo.elevate.domain.model.Asset

/** A page of assets, as the details screens name [paging.ContentPage]. */
typealias AssetPage = paging.ContentPage<Asset>

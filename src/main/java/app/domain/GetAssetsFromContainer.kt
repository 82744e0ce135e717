package app.domain

import kotlinx.coroutines.flow.Flow
import paging.ContentPage
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container

/** The assets of a page's container, a page at a time. */
interface GetAssetsFromContainer {
    /** Page [page] (from 0) of the [container]'s assets. */
    operator fun invoke(container: Container, page: Int): Flow<Result<ContentPage<Asset>>>
}

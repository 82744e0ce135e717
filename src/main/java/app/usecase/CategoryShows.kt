package app.usecase

import paging.ContentPage
import tv.accedo.elevate.domain.model.Asset

/** A page of a category's shows. */
typealias CategoryShows = ContentPage<Asset>

/*
 * Searches the catalogue for series, keeping only the content repository's results that are shows
 * with the SERIES subtype.
 */
package app.usecase

import repository.ContentRepository
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.ShowSubType
import usecase.SeriesSearchApi

class SeriesSearchUseCase(private val contentRepository: ContentRepository) : SeriesSearchApi {
    /**
     * Shows of any other subtype are dropped, and query, offset and language pass through
     * unchanged.
     */
    override suspend fun searchSeries(query: String, offset: Int, language: String) =
        contentRepository.search(query, offset, language) { it is Show && it.subtype == ShowSubType.SERIES }
}

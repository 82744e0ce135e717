package app.content

import app.content2.ContentDataSourceImpl
import config.AccountConfig
import datasource.LocalUserAuthDataSource
import datasource.MiddlewareDataSource
import datasource.UserDataDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import paging.ContentPage
import repository.ContentRepository
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.ShowSubType

class ContentRepositoryImpl(
    private val applicationScope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
    private val middlewareDataSource: MiddlewareDataSource,
    private val localUserAuthDataSource: LocalUserAuthDataSource,
    localDataSource: LocalDataSourceImpl,
    private val remoteDataSource: ContentDataSourceImpl,
    private val appConfig: AccountConfig,
) : ContentRepository {

    private val localContentDataSource: UserDataDataSource = localDataSource
    private var updateJob: Job? = null

    init {
        // distinctUntilChanged restarts the sync only when the id or token changes, so re-emitting
        // the same pair triggers no refetch.
        localUserAuthDataSource.userCredentialsFlow
            .map { it.id to it.token }
            .distinctUntilChanged()
            .onEach { (id, token) -> startBookmarkSync(id, token) }
            .launchIn(applicationScope)
    }

    /**
     * Items that are not Show are dropped, and mapCatching turns an exception while mapping into a
     * failed Result.
     */
    override suspend fun fetchSeries(host: String, slot: String) =
        remoteDataSource.fetchShowList(host, slot)
            .mapCatching { list ->
                ContentPage(
                    list
                        .filterIsInstance<Show>()
                        .filter { it.subtype == ShowSubType.SERIES },
                )
            }

    override suspend fun fetchTvShows(host: String, slot: String) =
        remoteDataSource.fetchShowList(host, slot)
            .mapCatching { list ->
                ContentPage(
                    list
                        .filterIsInstance<Show>()
                        .filter { it.subtype == ShowSubType.TV_SHOW },
                )
            }

    override suspend fun fetchMovies(host: String, slot: String) =
        remoteDataSource.fetchShowList(host, slot)
            .mapCatching { list -> ContentPage(list.filterIsInstance<Movie>()) }

    override suspend fun fetchTvShowDetails(id: String): Result<Show> =
        remoteDataSource.fetchShowWithEpisodes(id)

    override suspend fun fetchEpisodesBySeasonId(seasonId: String, eabSessionId: String): Result<List<Episode>> =
        remoteDataSource.fetchEpisodesBySeasonId(seasonId, eabSessionId)

    override suspend fun fetchMovie(id: String): Result<Movie> = remoteDataSource.fetchMovie(id)

    override fun getCarouselLimit(): Int = appConfig.config.carouselDisplayLimit

    override suspend fun fetchGeoLock(): Result<Boolean> = remoteDataSource.fetchGeoLock()

    override suspend fun fetchRecommendations(host: String, slot: String) =
        remoteDataSource.fetchRecommendations(null, host, slot)
            .mapCatching { list ->
                ContentPage(
                    list.filterIsInstance<Asset>(),
                    hasMore = list.size >= getCarouselLimit(),
                )
            }


    override suspend fun fetchContentFromQuery(
        query: String,
        offset: Int,
        limit: Int,
    ) = remoteDataSource.fetchContentFromQuery(query, offset, limit)

    override fun syncIfSignedIn() {
        val userCredentials = localUserAuthDataSource.getUserCredentials()
        if (userCredentials.id.isNotEmpty() && userCredentials.token.isNotEmpty()) {
            // This restarts the sync even for credentials the flow has already synced.
            startBookmarkSync(userCredentials.id, userCredentials.token)
        }
    }

    private fun startBookmarkSync(id: String, token: String) {
        if (id.isNotEmpty() && token.isNotEmpty()) {
            updateJob?.cancel()
            // Replacing the previous job means only the latest credentials' sync can write to
            // local storage; an older account's run is cancelled first.
            updateJob = applicationScope.launch(dispatcher) {
                // A failure in either fetch aborts the whole run through getOrThrow, and
                // runCatching swallows it, so local data stays untouched.
                runCatching {
                    val bookMarks = middlewareDataSource.fetchBookmarks(id, token).getOrThrow()
                    val favorites = middlewareDataSource.fetchFavorites(id, token).getOrThrow()
                    val favoriteIds = favorites.map { it.id }
                    // Bookmarked movies that are also favorites get flagged as such
                    val bookMarkList = bookMarks.map { bookMark ->
                        if (favoriteIds.contains(bookMark.id) && bookMark is Movie) {
                            bookMark.copy(isFavorite = true)
                        } else {
                            bookMark
                        }
                    }
                    val bookMarkIds = bookMarkList.map { it.id }
                    // Favorites that are not bookmarked, followed by all bookmarks
                    val remoteList = favorites.filter { it.id !in bookMarkIds } + bookMarkList
                    // Local data is cleared and rewritten only when the remote returns at least
                    // one item; an empty result leaves the stored list as it was.
                    if (remoteList.isNotEmpty()) {
                        localContentDataSource.deleteUserData()
                        localContentDataSource.updateList(remoteList, true)
                    }
                }
            }
        }
    }
    /**
     * These always return a failure and never call a data source.
     */
    override fun unsupportedDownload() = Result.failure<ContentPage<Asset>>(
        NotImplementedError()
    )
    override fun unsupportedOffline() = Result.failure<ContentPage<Asset>>(
        NotImplementedError()
    )
    override fun unsupportedCast() = Result.failure<ContentPage<Asset>>(
        NotImplementedError()
    )
    override fun unsupportedBrowse() = Result.failure<ContentPage<Asset>>(
        NotImplementedError()
    )
    override fun unsupportedSearch() = Result.failure<ContentPage<Asset>>(
        NotImplementedError()
    )
}

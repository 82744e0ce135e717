/*
 * Serves catalogue, search, recommendation, EPG and geo-lock requests by forwarding them to the
 * remote content source, turning list results into ContentPage values. Paging uses the configured
 * carousel display limit as page size. In parallel, it keeps the user's bookmarks and favorites
 * mirrored in local storage: from construction it watches the stored credentials and, whenever the
 * id/token pair changes, restarts a background sync on the application scope. syncIfSignedIn can
 * start the same sync on demand, and each new start cancels the run held in updateJob.
 */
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
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.domain.model.Show

class ContentRepositoryImpl internal constructor(
    private val applicationScope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
    private val middlewareDataSource: MiddlewareDataSource,
    private val localUserAuthDataSource: LocalUserAuthDataSource,
    localDataSource: LocalDataSourceImpl,
    private val remoteDataSource: ContentDataSourceImpl,
    private val appConfig: AccountConfig,
) : ContentRepository {

    /**
     * The local source is used here only through its UserDataDataSource side, for clearing and
     * refilling the user's synced items.
     */
    private val localContentDataSource: UserDataDataSource = localDataSource
    /**
     * The sync coroutine now running, if any; only startBookmarkSync replaces or cancels it.
     */
    private var updateJob: Job? = null

    init {
        // distinctUntilChanged keeps repeated emissions of the same id/token pair from restarting
        // a running sync, while the first emission always starts one, or does nothing when signed
        // out.
        localUserAuthDataSource.getUserCredentialsFlow()
            .map { it.id to it.token }
            .distinctUntilChanged()
            .onEach { (id, token) -> startBookmarkSync(id, token) }
            .launchIn(applicationScope)
    }

    /**
     * Items that are not Show are dropped, and mapCatching turns an exception while mapping into a
     * failed Result. The category is the playlist of that id; the page's offset counts the
     * playlist's items so far, shows or not.
     */
    override suspend fun getCategoryShows(categoryId: String, offset: Int) =
        remoteDataSource.fetchShowList(categoryId, offset, pageSize())
            .mapCatching { list ->
                ContentPage(
                    list
                        .filterIsInstance<Show>(),
                    offset = offset + list.size,
                    hasMorePage = list.size >= pageSize(),
                )
            }

    /**
     * Same paging as getCategoryShows but keeps Movie items; e.g. page size 10, 10 items of which
     * 4 are movies gives 4 movies, offset + 10 and hasMorePage true.
     */
    override suspend fun getMovies(categoryId: String, offset: Int) =
        remoteDataSource.fetchShowList(categoryId, offset, pageSize())
            .mapCatching { list ->
                ContentPage(list.filterIsInstance<Movie>(), offset = offset + list.size, hasMorePage = list.size >= pageSize())
            }

    override suspend fun getShow(id: String): Result<Show> =
        remoteDataSource.fetchShowWithEpisodes(id)

    override suspend fun fetchEpisodesBySeasonId(showId: String, seasonId: String): Result<List<Episode>> =
        remoteDataSource.fetchEpisodesBySeasonId(showId, seasonId)

    override suspend fun getMovie(id: String): Result<Movie> = remoteDataSource.fetchMovie(id)

    override suspend fun search(query: String, offset: Int, language: String, kind: (Asset) -> Boolean) =
        remoteDataSource.fetchSearch(query, language, localUserAuthDataSource.getUserCredentials().id)
            .mapCatching { list ->
                val found = list.filterIsInstance<Asset>().filter(kind)
                // The search source returns the whole result list, so paging is done here over the
                // filtered matches.
                val page = found.drop(offset).take(pageSize())
                // For example 25 matches, page size 10, offset 20: the page holds 5 items, the
                // next offset is 25 and hasMorePage is false because 25 is not below 25.
                ContentPage(page, offset = offset + page.size, hasMorePage = offset + page.size < found.size)
            }

    /**
     * Used both as the requested page size and as the full-page threshold for hasMorePage.
     */
    override fun pageSize(): Int = appConfig.config.carouselDisplayLimit

    override suspend fun checkGeoLock(): Result<Boolean> = remoteDataSource.fetchGeoLock()

    override suspend fun getRecommendations(contentId: String, profileId: String?) =
        remoteDataSource.fetchRecommendations(null, profileId, contentId)
            .mapCatching { list ->
                ContentPage(
                    list.filterIsInstance<Asset>(),
                    hasMorePage = list.size >= pageSize(),
                )
            }

    /** The recommendations for the signed-in user (anyone when signed out), in [language]. */
    override suspend fun getLocalizedAsset(assetId: String, language: String): ContentPage<Asset> {
        // An empty stored id is sent as null, so the request is made without a user.
        val userId = localUserAuthDataSource.getUserCredentials().id.ifEmpty { null }
        // Unlike the other fetchers, a failed fetch is thrown here instead of being returned as a
        // failed Result.
        val list = remoteDataSource.fetchRecommendations(language, userId, assetId).getOrThrow()
        return ContentPage(list.filterIsInstance<Asset>(), hasMorePage = list.size >= pageSize())
    }

    override suspend fun fetchAssets(
        query: String,
        page: Int,
        size: Int,
    ) = remoteDataSource.fetchContentFromQuery(query, page, size)

    override suspend fun getChannels(): Result<List<Channel>> = remoteDataSource.fetchChannels()

    override suspend fun getPrograms(channelId: String?, from: Long, to: Long): Result<List<Program>> =
        remoteDataSource.fetchPrograms(channelId, from, to)

    override suspend fun getProgram(id: String): Result<Program> = remoteDataSource.fetchProgram(id)

    override fun syncIfSignedIn() {
        val userCredentials = localUserAuthDataSource.getUserCredentials()
        // Both id and token must be non-empty; otherwise nothing is started and any running sync
        // keeps going.
        if (userCredentials.id.isNotEmpty() && userCredentials.token.isNotEmpty()) {
            startBookmarkSync(userCredentials.id, userCredentials.token)
        }
    }

    private fun startBookmarkSync(id: String, token: String) {
        // Any new credentials, signed-out ones included, cancel the previous run, so only the
        // latest credentials' sync can write to local storage.
        updateJob?.cancel()
        if (id.isNotEmpty() && token.isNotEmpty()) {
            // Runs on the given dispatcher within the application scope, so it outlives callers;
            // runCatching means a failing fetch just ends the run without touching local storage.
            updateJob = applicationScope.launch(dispatcher) {
                runCatching {
                    val bookMarks = middlewareDataSource.fetchBookmarks(id, token).getOrThrow()
                    // Favorites are fetched only after bookmarks succeed; either failure aborts
                    // both.
                    val favorites = middlewareDataSource.fetchFavorites(id, token).getOrThrow()
                    val favoriteIds = favorites.map { it.id }
                    // Bookmarks that are also favorites get flagged as such
                    val bookMarkList = bookMarks.map { bookMark ->
                        if (!favoriteIds.contains(bookMark.id)) {
                            bookMark
                        } else when (bookMark) {
                            is Movie -> bookMark.copy(isFavorite = true)
                            is Episode -> bookMark.copy(isFavorite = true)
                            is Show -> bookMark.copy(isFavorite = true)
                            else -> bookMark
                        }
                    }
                    // For example favorites {A, B} and bookmarks {B, C} give [A, B flagged
                    // favorite, C].
                    val bookMarkIds = bookMarkList.map { it.id }
                    // Favorites that are not bookmarked, followed by all bookmarks
                    val remoteList = favorites.filter { it.id !in bookMarkIds } + bookMarkList
                    // When both remote lists are empty, the local data is left as it is instead of
                    // being cleared.
                    if (remoteList.isNotEmpty()) {
                        // The delete comes first, so the stored list is replaced by the remote one
                        // rather than merged with it.
                        localContentDataSource.deleteUserData()
                        localContentDataSource.updateList(remoteList, true)
                    }
                }
            }
        }
    }
    /**
     * All the unsupported* methods return a failed Result holding NotImplementedError instead of
     * throwing, so callers see them as ordinary failures.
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

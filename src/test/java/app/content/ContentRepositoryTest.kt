/*
 * Exercises the content repository and its use cases from configuredApp against the local server.
 * The tests cover movie details with the play-head and favourite, a show's seasons and episodes,
 * paged search, recommendations and their Arabic localization, the guide's channels and one day of
 * programs, and the playlists behind a container and a category. They also cover the geo-lock
 * following the server's client country and a video's round trip through its serializer. The last
 * test builds a repository on two HeldDispatchers, so its coroutines run only when the test calls
 * runUntilQuiet and sign-out happens at a fixed point in the sync.
 */
package app.content

import testing.ServerTest
import app.allavel.model.BCOVVideo
import app.content2.ContentDataSourceImpl
import brightcove.model.BcovVideoSerializer
import app.usecase.AssetLocalizationImpl
import app.usecase.CategoryShowsImpl
import app.usecase.CheckGeoLockImpl
import app.usecase.GetAssetsFromContainerImpl
import app.usecase.GetShowDetailsImpl
import app.usecase.MovieDetailsUseCase
import app.usecase.ProgramDetailsUseCase
import app.usecase.ProgramsUseCase
import app.usecase.ProgressUpdater
import app.usecase.RecommendationsUseCase
import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.configuredApp
import testing.signInBySms
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.cms.Container

/** The content repository and its use cases as AppComponent builds them, against the local server. */
@RunWith(RobolectricTestRunner::class)
class ContentRepositoryTest : ServerTest() {

    private val app = configuredApp()
    private val repository = app.assetRepositoryProvider.get()

    /**
     * The server's country at construction is kept so reset can restore it after the geo-lock test
     * changes it for the shared server.
     */
    private val country = server.clientCountry

    @After
    fun reset() {
        server.clientCountry = country
    }

    @Test
    fun movieDetailsCarryTheWatchedPositionAndTheFavourite() = runBlocking {
        val loader = app.provideLoader()
        val movie = repository.getMovie("m-1001").getOrThrow()
        loader.setMediaFavorite(movie, true)
        ProgressUpdater(loader, 1).updateWatchedProgress(movie, 120_000, movie.duration)

        val details = MovieDetailsUseCase(loader, repository, app.provideNetworkHelper())
            .getMovieDetails("m-1001").first().getOrThrow()
        assertTrue(details.title.isNotEmpty())
        assertEquals(movie.duration, details.duration)
        assertEquals(120_000L, details.watchedPosition)
        assertTrue(details.isFavorite)
    }

    @Test
    fun aShowHasItsSeasonsWithTheirEpisodes() = runBlocking {
        val show = GetShowDetailsImpl(app.provideLoader(), repository).getShowDetails("s-2001").first().getOrThrow()

        assertEquals(listOf("ss-2001-1", "ss-2001-2"), show.seasons.map { it.id })
        assertEquals(2, show.seasonCount)
        show.seasons.forEach { season ->
            assertEquals(listOf(1, 2), season.episodes.map { it.episodeNumber })
            assertTrue(season.episodes.all { it.seasonId == season.id && it.showId == "s-2001" })
        }
    }

    @Test
    fun aSearchIsPaged() = runBlocking {
        val first = repository.fetchAssets("+1001assettypeinternal:movie", 0, 3).getOrThrow()
        // The second request starts at the offset returned with the first page, with a page size
        // of 3, so the two pages must not share an item.
        val second = repository.fetchAssets("+1001assettypeinternal:movie", first.offset, 3).getOrThrow()

        assertTrue(first.hasMorePage && first.items.size == 3 && first.items.all { it is Movie })
        assertTrue(second.items.isNotEmpty() && second.items.none { it in first.items })
    }

    @Test
    fun recommendationsGoWithTheAsset() = runBlocking {
        val page = RecommendationsUseCase(repository).getRecommendations("m-1001", null).first().getOrThrow()
        val inArabic = AssetLocalizationImpl(repository).getLocalizedAsset("m-1001", "ar").first().getOrThrow()

        assertTrue(page.items.size > 1 && page.items.none { it.id == "m-1001" })
        assertEquals(page.items.map { it.id }, inArabic.items.map { it.id })
    }

    @Test
    fun theGuideHasTheChannelsAndTheProgramsOfADay() = runBlocking {
        val channel = repository.getChannels().getOrThrow().first()
        // Midnight today in the device's zone as epoch milliseconds; day adds 86 400 000 ms, so
        // the window spans today.
        val midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        val day = midnight + 24 * 60 * 60 * 1000

        val programs = ProgramsUseCase(repository).programsFlow(channel.id, midnight, day).first().getOrThrow()
        assertTrue(programs.size > 1 && programs.all { it.channelId == channel.id })
        // Exactly one program in the window is live, and the program-details use case must return
        // that same program with its channel.
        assertEquals(1, programs.count { it.isLive })
        val (detailsChannel, live) = ProgramDetailsUseCase(app.provideLoader(), repository)
            .getProgramDetails(channel.id, midnight, day, "en").first().getOrThrow()
        assertEquals(channel.id, detailsChannel.id)
        assertEquals(programs.single { it.isLive }.id, live.id)
        // The live program's title is cross-checked against a direct getProgram lookup by id.
        assertEquals(live.title, repository.getProgram(live.id).getOrThrow().title)
    }

    @Test
    fun aContainerAndACategoryGiveTheirPlaylists() = runBlocking {
        val container = Container(title = "Featured", template = Container.Template.Carousel(Container.ItemType.Portrait), query = "pl-featured")
        val featured = GetAssetsFromContainerImpl(app.provideLoader(), repository)(container, 0).first().getOrThrow()
        val dramaShows = CategoryShowsImpl(repository)("pl-cat-drama", 0).first().getOrThrow()

        // The playlist's order is kept as served, mixing movies and shows.
        assertEquals(listOf("m-1001", "s-2001", "m-1003", "s-2002"), featured.items.map { it.id })
        assertEquals(listOf("s-2001"), dramaShows.items.map { it.id })
        assertTrue(dramaShows.items.all { it is Show })
    }

    @Test
    fun theGeoLockFollowsTheCallersCountry() = runBlocking {
        assertFalse(CheckGeoLockImpl(repository).isGeoLocked())
        server.clientCountry = "fr"
        // The same repository type, with only the server's client country changed, must now report
        // the lock.
        assertTrue(CheckGeoLockImpl(repository).isGeoLocked())
    }

    @Test
    fun aVideoWrittenByItsSerializerReadsBackTheSame() {
        val serializer = BcovVideoSerializer("en")
        val video = BCOVVideo(
            media = "${server.baseUrl}/media/m-1001.mp4", id = "m-1001", name = "Desert Road", description = "A drive.",
            longDescription = "Two strangers share a long drive.", duration = 5_400_000, offlineEnabled = true,
            publishedAt = "2024-01-01T00:00:00Z", updatedAt = "2024-02-01T00:00:00Z", referenceId = "ref-1001",
            customFields = mapOf("1001genre" to "Drama"),
        )
        // Encoding then decoding with the same serializer must give back a video equal to the
        // original.
        assertEquals(video, Json.decodeFromString(serializer, Json.encodeToString(serializer, video)))
    }

    /** Holds what is dispatched to it until the test runs it, on the test's thread. */
    private class HeldDispatcher : CoroutineDispatcher() {
        /**
         * A blocking queue lets runUntilQuiet wait up to two seconds for work dispatched from
         * other threads.
         */
        private val tasks = LinkedBlockingQueue<Runnable>()
        /**
         * dispatch only queues the block; nothing runs until the test calls runUntilQuiet on its
         * own thread.
         */
        override fun dispatch(context: CoroutineContext, block: Runnable) = tasks.put(block)
        /** Runs the held work and what it dispatches next, until nothing comes for two seconds. */
        fun runUntilQuiet() { while (true) (tasks.poll(2, TimeUnit.SECONDS) ?: return).run() }
    }

    @Test
    fun signingOutStopsTheSignedInAccountsBookmarkSyncStillUnderWay() = runBlocking {
        // the account that has favourites at the service from the start
        app.signInBySms(server, phone = "501234567", country = "971")
        val credentials = app.localUserAuthProvider.get()
        val collector = HeldDispatcher()
        val sync = HeldDispatcher()
        // The repository object is not kept: its coroutines run in the collector scope and on the
        // sync dispatcher, and the test checks only their effect on the local data source.
        ContentRepositoryImpl(
            CoroutineScope(collector), sync, app.middlewareDataSourceProvider.get(), credentials, app.provideLocalDataSource(),
            ContentDataSourceImpl(Dispatchers.IO, app.provideCatalogService(), app.accountDataSourceProvider.get(), app.provideConfigService(), app.videoMapperProvider.get(), app.contentMapperProvider.get()),
            app.provideConfigService(),
        )
        // the signed-in account's sync starts, and waits
        collector.runUntilQuiet()
        // signing out clears the device's user data and credentials, as logout does
        app.provideLocalDataSource().deleteUserData()
        credentials.clearUserData()
        // The collector runs first so the cleared credentials are seen before the held sync work
        // is let through.
        collector.runUntilQuiet()
        sync.runUntilQuiet()
        // The service holds favourites for this account, so an empty local list means the held
        // sync wrote none of them back after sign-out.
        assertTrue(app.provideLocalDataSource().observeFavoriteAssets(true).first().isEmpty())
    }
}

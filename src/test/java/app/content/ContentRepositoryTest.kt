package app.content

import accedo.control.AccedoControlRepositoryImpl
import android.content.Context
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import app.accedo.ItemsResolver
import app.api.OneApiClient
import app.api.PublishServiceImpl
import app.config.ConfigurationSerializer
import app.config.provider.ControlConfigProvider
import app.config.provider.DefaultPlayerConfigMapper
import app.config.provider.EmptyConfigurationMapper
import app.config.provider.PreferencesStoreProvider
import app.content2.ContentDataSourceImpl
import app.mapping.ContentMapper
import app.offline.DownloadStateSource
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
import config.AppConfig
import data.mapper.AssetMapper
import data.mapper.AuthMapper
import data.mapper.MediaAssetMapper
import deviceid.DeviceIdentifier
import downloads.DownloadStateStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import mapper.NavMenuToDomainMapper
import mapper.PageToDomainMapper
import mapping.VideoMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import service.login.datasource.AccountDataSourceImpl
import service.login.firebase.FirebaseManagerImpl
import settings.AppConfigHolder
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
import tv.accedo.elevate.data.local.datasource.LocalUserAuthDataSourceImpl
import tv.accedo.elevate.data.local.di.LocalModule
import tv.accedo.elevate.data.local.mapper.LocalAssetMapper
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.cms.Container
import tv.app1001.android.R
import java.time.LocalDate
import java.time.ZoneId

/** The content repository and its use cases as AppComponent builds them, against the local server. */
@RunWith(RobolectricTestRunner::class)
class ContentRepositoryTest {

    private val server = LocalServer().start()
    private val app = AppGraph(ApplicationProvider.getApplicationContext(), server)

    @After
    fun stop() {
        app.close()
        server.stop()
    }

    @Test
    fun movieDetailsCarryTheWatchedPositionAndTheFavourite() = runBlocking {
        val loader = app.provideLoader()
        val movie = app.repository.getMovie("m-1001").getOrThrow()
        loader.setMediaFavorite(movie, true)
        ProgressUpdater(loader, 1).updateWatchedProgress(movie, 120_000, movie.duration)

        val details = MovieDetailsUseCase(loader, app.repository, app.provideNetworkHelper())
            .getMovieDetails("m-1001").first().getOrThrow()
        assertTrue(details.title.isNotEmpty())
        assertEquals(movie.duration, details.duration)
        assertEquals(120_000L, details.watchedPosition)
        assertTrue(details.isFavorite)
    }

    @Test
    fun aShowHasItsSeasonsWithTheirEpisodes() = runBlocking {
        val show = GetShowDetailsImpl(app.provideLoader(), app.repository).getShowDetails("s-2001").first().getOrThrow()

        assertEquals(listOf("ss-2001-1", "ss-2001-2"), show.seasons.map { it.id })
        assertEquals(2, show.seasonCount)
        show.seasons.forEach { season ->
            assertEquals(listOf(1, 2), season.episodes.map { it.episodeNumber })
            assertTrue(season.episodes.all { it.seasonId == season.id && it.showId == "s-2001" })
        }
    }

    @Test
    fun aSearchIsPaged() = runBlocking {
        val first = app.repository.fetchAssets("+1001assettypeinternal:movie", 0, 3).getOrThrow()
        val second = app.repository.fetchAssets("+1001assettypeinternal:movie", first.offset, 3).getOrThrow()

        assertTrue(first.hasMorePage && first.items.size == 3 && first.items.all { it is Movie })
        assertTrue(second.items.isNotEmpty() && second.items.none { it in first.items })
    }

    @Test
    fun recommendationsGoWithTheAsset() = runBlocking {
        val page = RecommendationsUseCase(app.repository).getRecommendations("m-1001", null).first().getOrThrow()
        val inArabic = AssetLocalizationImpl(app.repository).getLocalizedAsset("m-1001", "ar").first().getOrThrow()

        assertTrue(page.items.size > 1 && page.items.none { it.id == "m-1001" })
        assertEquals(page.items.map { it.id }, inArabic.items.map { it.id })
    }

    @Test
    fun theGuideHasTheChannelsAndTheProgramsOfADay() = runBlocking {
        val channel = app.repository.getChannels().getOrThrow().first()
        val midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        val day = midnight + 24 * 60 * 60 * 1000

        val programs = ProgramsUseCase(app.repository).programsFlow(channel.id, midnight, day).first().getOrThrow()
        assertTrue(programs.size > 1 && programs.all { it.channelId == channel.id })
        assertEquals(1, programs.count { it.isLive })
        val (detailsChannel, live) = ProgramDetailsUseCase(app.provideLoader(), app.repository)
            .getProgramDetails(channel.id, midnight, day, "en").first().getOrThrow()
        assertEquals(channel.id, detailsChannel.id)
        assertEquals(programs.single { it.isLive }.id, live.id)
        assertEquals(live.title, app.repository.getProgram(live.id).getOrThrow().title)
    }

    @Test
    fun aContainerAndACategoryGiveTheirPlaylists() = runBlocking {
        val container = Container(title = "Featured", template = Container.Template.Carousel(Container.ItemType.Portrait), query = "pl-featured")
        val featured = GetAssetsFromContainerImpl(app.provideLoader(), app.repository)(container, 0).first().getOrThrow()
        val dramaShows = CategoryShowsImpl(app.repository)("pl-cat-drama", 0).first().getOrThrow()

        assertEquals(listOf("m-1001", "s-2001", "m-1003", "s-2002"), featured.items.map { it.id })
        assertEquals(listOf("s-2001"), dramaShows.items.map { it.id })
        assertTrue(dramaShows.items.all { it is Show })
    }

    @Test
    fun theGeoLockFollowsTheCallersCountry() = runBlocking {
        assertFalse(CheckGeoLockImpl(app.repository).isGeoLocked())
        server.clientCountry = "fr"
        assertTrue(CheckGeoLockImpl(app.repository).isGeoLocked())
    }

    /** AppComponent's providers 19-30, provideLoader and provideSessionManager, built by hand. */
    private class AppGraph(private val context: Context, server: LocalServer) {
        private val storeScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        private val configStore = DataStoreFactory.create(
            ConfigurationSerializer, ReplaceFileCorruptionHandler(EmptyConfigurationMapper), emptyList(), storeScope, ControlConfigProvider(context),
        )
        private val preferencesStore = PreferenceDataStoreFactory.create(
            ReplaceFileCorruptionHandler(DefaultPlayerConfigMapper),
            listOf(SharedPreferencesMigration(context, context.packageName + "_preferences")),
            storeScope,
            PreferencesStoreProvider(context),
        )
        private val database = LocalModule.provideLocalDatabase(context)
        private val localUserAuth = LocalUserAuthDataSourceImpl(context)
        private val oneApiClient: OneApiClient
        private val accountDataSource: AccountDataSourceImpl

        init {
            System.setProperty("config.service.url", server.baseUrl)
            oneApiClient = OneApiClient(context.getString(R.string.accedo_control_key_mobile), DeviceIdentifier.getDeviceId(context))
            val publish = PublishServiceImpl(oneApiClient)
            val sessionManager = AccedoControlRepositoryImpl(
                context, Dispatchers.IO, oneApiClient, publish, ItemsResolver(context, publish), provideConfigService(),
                provideCatalogService(), PageToDomainMapper(), NavMenuToDomainMapper(PageToDomainMapper()),
            )
            runBlocking { sessionManager.loadConfiguration().getOrThrow() }
            accountDataSource = AccountDataSourceImpl(
                Dispatchers.IO, AuthMapper(), AssetMapper(provideConfigService()), MediaAssetMapper(provideConfigService()),
                oneApiClient, provideConfigService(), FirebaseManagerImpl(), provideCatalogService(),
            )
        }

        val repository = ContentRepositoryImpl(
            appScope,
            Dispatchers.IO,
            accountDataSource,
            localUserAuth,
            provideLocalDataSource(),
            ContentDataSourceImpl(
                Dispatchers.IO, provideCatalogService(), accountDataSource, provideConfigService(),
                VideoMapper(provideConfigService()), ContentMapper(provideConfigService()),
            ),
            provideConfigService(),
        )

        fun provideConfigService() = AppConfigHolder(Dispatchers.IO, configStore)
        fun provideCatalogService() = AppConfig(preferencesStore)
        fun provideLocalDataSource() = LocalDataSourceImpl(LocalModule.provideLocalAssetDao(database), LocalAssetMapper())
        fun provideLoader() = LocalAssetRepository(provideLocalDataSource(), localUserAuth, accountDataSource)
        fun provideNetworkHelper() = DownloadStateSource(DownloadStateStore(context))

        fun close() {
            appScope.cancel()
            storeScope.cancel()
            database.close()
        }
    }
}

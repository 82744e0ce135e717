package app.base

import android.net.ConnectivityManager
import android.os.Build
import android.provider.Settings
import android.webkit.WebSettings
import app.api.OneApiClient
import app.api.PublishServiceImpl
import app.collections.persistent.ContainerHolder
import app.config.ConfigurationSerializer
import app.config.provider.ControlConfigProvider
import app.config.provider.DefaultPlayerConfigMapper
import app.config.provider.EmptyConfigurationMapper
import app.config.provider.PreferencesStoreProvider
import app.content.AccountRepositoryImpl
import app.content.ContentRepositoryImpl
import app.content.DeviceContentSource
import app.content.LocalAssetRepository
import app.content2.ContentDataSourceImpl
import app.localization.StringResource
import app.localization.StringResourceProvider
import app.mapping.ContentMapper
import app.offline.DownloadStateSource
import app.resolver.ControlCmsService
import app.accedo.ItemsResolver
import app.usecase.AssetHolder
import app.usecase.AssetLocalizationImpl
import appconfig.ApplicationConfigurationDataSource
import appconfig.ConfigRemoteSource
import appconfig.ConfigStore
import appconfig.ConfigurationSource
import cms.ControlService
import cms.PublishService
import com.brightcove.player.edge.Catalog
import com.brightcove.player.event.EventEmitter
import com.brightcove.player.event.EventEmitterImpl
import connectivity.ConnectivityMonitor
import control.ControlRepositoryImpl
import data.mapper.AssetMapper
import data.mapper.AuthMapper
import data.mapper.MediaAssetMapper
import datasource.AccountDataSource
import datasource.MiddlewareDataSource
import deviceid.DeviceIdentifier
import downloads.DownloadStateStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import mapping.VideoMapper
import netmonitor.ConnectivityMonitorImpl
import service.login.datasource.AccountDataSourceImpl
import service.login.firebase.FirebaseManagerImpl
import session.SessionStore
import session.TokenStore
import settings.AppConfig
import settings.AppConfigHolder
import tv.accedo.elevate.app.ElevateApplication
import tv.accedo.elevate.app.autorefresh.ApplicationObserverImpl
import tv.accedo.elevate.data.local.LocalDatabase
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
import tv.accedo.elevate.data.local.datasource.LocalUserAuthDataSourceImpl
import tv.accedo.elevate.data.local.di.LocalModule_Companion_ProvideLocalAssetDaoFactory
import tv.accedo.elevate.data.local.di.LocalModule_Companion_ProvideLocalDatabaseFactory
import tv.accedo.elevate.data.local.mapper.LocalAssetMapper
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.device.AppInfo
import tv.accedo.elevate.domain.model.device.DeviceInfo
import tv.accedo.elevate.domain.model.device.DeviceType
import tv.app1001.android.R
import java.util.UUID

/**
 * Holds one provider per dependency; the number passed to each provider selects the branch in
 * ComponentProvider.get, so a field's number and that branch must stay in step.
 */
class AppComponent(
    val appModule: l8.a_2
) : BaseFragment() {

    val selfRef = this

    var deviceTypeProvider: bc.a_2<DeviceType> = ComponentUtils.provider(selfRef, 4)
    var controlKeyProvider: bc.a_2<String> = ComponentUtils.provider(selfRef, 3)
    var deviceIdProvider: bc.a_2<String> = ComponentUtils.provider(selfRef, 5)
    var cmsClientProvider: bc.a_2<OneApiClient> = ComponentUtils.provider(selfRef, 2)
    var cmsSettingsProvider: bc.a_2<ControlService> = ComponentUtils.provider(selfRef, 1)
    var cmsPublishProvider: bc.a_2<PublishService> = ComponentUtils.provider(selfRef, 6)
    var notificationsProvider: bc.a_2<ControlCmsService> = ComponentUtils.provider(selfRef, 7)
    var configurationProvider: bc.a_2<q3.i_2<ApplicationConfiguration>> = ComponentUtils.provider(selfRef, 8)
    var preferencesProvider: bc.a_2<q3.i_2<u3.d_2>> = ComponentUtils.provider(selfRef, 9)
    var networkClientProvider: bc.a_2<ConfigStore> = ComponentUtils.provider(selfRef, 12)
    var networkServiceProvider: bc.a_2<ConfigRemoteSource> = ComponentUtils.provider(selfRef, 11)
    var remoteDataSourceProvider: bc.a_2<ApplicationConfigurationDataSource> = ComponentUtils.provider(selfRef, 10)
    var repositoryProvider: bc.a_2<ConfigurationSource> = ComponentUtils.provider(selfRef, 13)
    var applicationObserverProvider: bc.a_2<ApplicationObserverImpl> = ComponentUtils.provider(selfRef, 0)
    var deviceInfoProvider: bc.a_2<DeviceInfo> = ComponentUtils.provider(selfRef, 14)
    var appInfoProvider: bc.a_2<AppInfo> = ComponentUtils.provider(selfRef, 15)
    var eventEmitterProvider: bc.a_2<EventEmitter> = ComponentUtils.provider(selfRef, 17)
    /**
     * Built directly as ComponentProvider, so every get() builds a new Catalog and a new
     * ContainerHolder chain behind it.
     */
    var catalogProvider = ComponentProvider<Catalog>(selfRef, 16)
    var cacheProvider: bc.a_2<StringResource> = ComponentUtils.provider(selfRef, 18)
    var coroutineScopeProvider: bc.a_2<CoroutineScope> = ComponentUtils.provider(selfRef, 20)
    var watchlistStoreProvider: bc.a_2<AuthMapper> = ComponentUtils.provider(selfRef, 22)
    var watchlistMapperProvider: bc.a_2<AssetMapper> = ComponentUtils.provider(selfRef, 23)
    var watchlistRemoteProvider: bc.a_2<MediaAssetMapper> = ComponentUtils.provider(selfRef, 24)
    var progressMapperProvider: bc.a_2<FirebaseManagerImpl> = ComponentUtils.provider(selfRef, 25)
    var syncProvider = ComponentProvider<Any>(selfRef, 21)
    /**
     * Ids 21 serves both MiddlewareDataSource and AccountDataSource; both fields wrap the same
     * AccountDataSourceImpl provider through unchecked casts.
     */
    var syncDatasourceProvider: bc.a_2<MiddlewareDataSource> = o8.a_2.a(syncProvider as bc.a_2<MiddlewareDataSource>)
    var localUserAuthProvider: bc.a_2<LocalUserAuthDataSourceImpl> = ComponentUtils.provider(selfRef, 26)
    var localDatabaseProvider: bc.a_2<LocalDatabase> = ComponentUtils.provider(selfRef, 27)
    var localAssetMapperProvider: bc.a_2<LocalAssetMapper> = ComponentUtils.provider(selfRef, 28)
    var bookmarkStoreProvider: bc.a_2<AccountDataSource> = o8.a_2.a(syncProvider as bc.a_2<AccountDataSource>)
    var pendingActionsProvider: bc.a_2<VideoMapper> = ComponentUtils.provider(selfRef, 29)
    var historyProvider: bc.a_2<ContentMapper> = ComponentUtils.provider(selfRef, 30)
    var assetRepositoryProvider: bc.a_2<ContentRepositoryImpl> = ComponentUtils.provider(selfRef, 19)
    var connectivityMonitorProvider: bc.a_2<ConnectivityMonitor> = ComponentUtils.provider(selfRef, 31)
    var sessionStoreProvider: bc.a_2<SessionStore> = ComponentUtils.provider(selfRef, 32)
    var tokenStoreProvider: bc.a_2<TokenStore> = ComponentUtils.provider(selfRef, 33)

    override fun inject(application: ElevateApplication) {
        application.applicationObserver = applicationObserverProvider.get()
        application.deviceInfo = deviceInfoProvider.get()
        application.appInfo = appInfoProvider.get()
    }

    override fun componentBuilder(): ComponentBuilder = ComponentBuilder(selfRef)

    // Creates the dependency registered under providerId.
    class ComponentProvider<T>(
        val component: AppComponent,
        val providerId: Int
    ) : bc.a_2<T> {

        // Keeps no state of its own: each call builds a new object for the id, and an unknown id
        // throws AssertionError carrying that id.
        override fun get(): T {
            @Suppress("UNCHECKED_CAST")
            return when (providerId) {
                0 -> ApplicationObserverImpl(createMapperFactory(component)) as T
                // Ids 1 and 2 both resolve to the OneApiClient, which serves here as the
                // ControlService.
                1 -> component.cmsClientProvider.get() as T
                2 -> OneApiClient(component.controlKeyProvider.get(), component.deviceIdProvider.get()) as T
                // Only Mobile gets the mobile control key; every other device type, TV included,
                // gets the tablet key.
                3 -> component.appModule.a.resources.getString(if (component.deviceTypeProvider.get() == DeviceType.Mobile) R.string.accedo_control_key_mobile else R.string.accedo_control_key_tablet) as T
                // Device type comes from a string resource, not from runtime detection, so it
                // follows whatever resource set the build or configuration selects.
                4 -> DeviceType.fromString(component.appModule.a.getString(R.string.device)) as T
                5 -> DeviceIdentifier.getDeviceId(component.appModule.a) as T
                6 -> PublishServiceImpl(component.cmsClientProvider.get()) as T
                7 -> ItemsResolver(component.appModule.a, component.cmsPublishProvider.get()) as T
                // Configuration store over the file from ControlConfigProvider, run on a scope
                // bound to Dispatchers.IO.
                8 -> {
                    val context = component.appModule.a
                    val ioDispatcher = Dispatchers.IO
                    val serializer = ConfigurationSerializer.instance
                    val corruptionHandler = r3.a_2(EmptyConfigurationMapper)
                    val scope = a0.e_2.i(gc.f_2.a_2.a(ioDispatcher, androidx.constraintlayout.widget.i_2.c()))
                    val produceFile = ControlConfigProvider(context)
                    val initTasks = aa.j_2.B0(q3.e_2(dc.z_2.a, null))
                    q3.q_2(produceFile, serializer, initTasks, corruptionHandler, scope) as T
                }
                // Preferences store with the keys migration and the cleanup migration passed as
                // its init tasks, then wrapped in u3.b_2.
                9 -> {
                    val context = component.appModule.a
                    val ioDispatcher = Dispatchers.IO
                    val corruptionHandler = r3.a_2(DefaultPlayerConfigMapper)
                    val keysMigration = t3.e_2(t3.f_2.a, null)
                    val cleanUpMigration = t3.d_2(null)
                    val migrations = aa.j_2.B0(s3.b_2(context, s3.c_2.a, keysMigration, cleanUpMigration))
                    val scope = a0.e_2.i(gc.f_2.a_2.a(ioDispatcher, androidx.constraintlayout.widget.i_2.c()))
                    val storeProvider = PreferencesStoreProvider(context)
                    val serializer = u3.f_2.a
                    val produceFile = u3.c_2(storeProvider)
                    val initTasks = aa.j_2.B0(q3.e_2(migrations, null))
                    u3.b_2(q3.q_2(produceFile, serializer, initTasks, corruptionHandler, scope)) as T
                }
                10 -> ApplicationConfigurationDataSource(component.networkServiceProvider.get()) as T
                11 -> ConfigRemoteSource(component.networkClientProvider.get()) as T
                12 -> ConfigStore() as T
                13 -> ConfigurationSource(component.remoteDataSourceProvider.get()) as T
                // The sixth field is a version 3 (MD5, name-based) UUID of ANDROID_ID, so the same
                // ANDROID_ID always gives the same UUID; the raw value follows it.
                14 -> {
                    // Platform is "androidtv" only for TV and "android" otherwise; resolution is
                    // width then height in pixels, e.g. "1080x2400".
                    val deviceType = component.deviceTypeProvider.get()
                    DeviceInfo(
                        Build.MANUFACTURER,
                        Build.MODEL,
                        "Android",
                        Build.VERSION.RELEASE,
                        Build.VERSION.SDK_INT.toString(),
                        UUID.nameUUIDFromBytes(Settings.Secure.getString(component.appModule.a.contentResolver, "android_id").toByteArray(ef.a_2.a)).toString(),
                        Settings.Secure.getString(component.appModule.a.contentResolver, "android_id"),
                        if (deviceType == DeviceType.TV) "androidtv" else "android",
                        deviceType,
                        "${component.appModule.a.resources.displayMetrics.widthPixels}x${component.appModule.a.resources.displayMetrics.heightPixels}",
                        WebSettings.getDefaultUserAgent(component.appModule.a)
                    ) as T
                }
                15 -> {
                    // versionName is read from this app's own package info, queried with no flags.
                    AppInfo(
                        component.appModule.a.getString(R.string.app_name),
                        component.appModule.a.packageManager.getPackageInfo(component.appModule.a.packageName, 0).versionName,
                        component.appModule.a.packageName
                    ) as T
                }
                16 -> {
                    // The Brightcove account id is read from the configuration of a freshly built
                    // ContainerHolder, which builds a new ControlRepositoryImpl.
                    val holder = createMapperFactory(component)
                    val eventEmitter = component.eventEmitterProvider.get()
                    Catalog.Builder(eventEmitter, holder.applicationConfiguration.brightcoveAccountId).build() as T
                }
                17 -> EventEmitterImpl() as T
                18 -> StringResourceProvider(component.appModule.a) as T
                19 -> {
                    // provideConfigService() is called twice here, so the repository and its
                    // ContentDataSourceImpl each get their own AppConfigHolder; the data source is
                    // built inline, new on every get().
                    ContentRepositoryImpl(
                        component.coroutineScopeProvider.get(),
                        Dispatchers.IO,
                        component.syncDatasourceProvider.get(),
                        component.localUserAuthProvider.get(),
                        component.provideLocalDataSource(),
                        ContentDataSourceImpl(Dispatchers.IO, component.provideCatalogService(), component.bookmarkStoreProvider.get(), component.provideConfigService(), component.pendingActionsProvider.get(), component.historyProvider.get()),
                        component.provideConfigService()
                    ) as T
                }
                // Scope for content work runs on Dispatchers.Default, unlike the store scopes of
                // ids 8 and 9, which run on Dispatchers.IO.
                20 -> a0.e_2.i(gc.f_2.a_2.a(androidx.constraintlayout.widget.i_2.c(), Dispatchers.Default)) as T
                21 -> {
                    AccountDataSourceImpl(
                        Dispatchers.IO,
                        component.watchlistStoreProvider.get(),
                        component.watchlistMapperProvider.get(),
                        component.watchlistRemoteProvider.get(),
                        component.cmsClientProvider.get(),
                        component.provideConfigService(),
                        component.progressMapperProvider.get(),
                        component.provideCatalogService()
                    ) as T
                }
                22 -> AuthMapper() as T
                23 -> AssetMapper(component.provideConfigService()) as T
                24 -> MediaAssetMapper(component.provideConfigService()) as T
                25 -> FirebaseManagerImpl() as T
                26 -> LocalUserAuthDataSourceImpl(component.appModule.a) as T
                27 -> LocalModule_Companion_ProvideLocalDatabaseFactory.provideLocalDatabase(component.appModule.a) as T
                28 -> LocalAssetMapper() as T
                29 -> VideoMapper(component.provideConfigService()) as T
                30 -> ContentMapper(component.provideConfigService()) as T
                // "connectivity" is the system service name for ConnectivityManager, hence the
                // cast.
                31 -> ConnectivityMonitorImpl(component.appModule.a.getSystemService("connectivity") as ConnectivityManager) as T
                32 -> SessionStore() as T
                33 -> TokenStore() as T
                else -> throw AssertionError(providerId)
            }
        }
    }

    /**
     * Builds a new ControlRepositoryImpl on every call; arguments are positional and must follow
     * the constructor's order.
     */
    fun provideSessionManager(): ControlRepositoryImpl {
        return ControlRepositoryImpl(appModule.a, Dispatchers.IO, cmsSettingsProvider.get(), cmsPublishProvider.get(), notificationsProvider.get(), provideConfigService(), provideCatalogService(), remoteDataSourceProvider.get(), repositoryProvider.get())
    }

    fun provideRepository(): AccountRepositoryImpl {
        return AccountRepositoryImpl(
            bookmarkStoreProvider.get(),
            localUserAuthProvider.get(),
            provideLocalDataSource(),
            syncDatasourceProvider.get()
        )
    }

    /**
     * Each call wraps the shared configuration value in a new AppConfigHolder.
     */
    fun provideConfigService() = AppConfigHolder(Dispatchers.IO, configurationProvider.get())

    fun provideLoader() = LocalAssetRepository(
        provideLocalDataSource(),
        localUserAuthProvider.get(),
        syncDatasourceProvider.get()
    )

    /**
     * New LocalDataSourceImpl per call, with its DAO taken from the database provider.
     */
    fun provideLocalDataSource(): LocalDataSourceImpl {
        return LocalDataSourceImpl(
            LocalModule_Companion_ProvideLocalAssetDaoFactory.provideLocalAssetDao(localDatabaseProvider.get()),
            localAssetMapperProvider.get()
        )
    }

    fun provideNetworkHelper() = DownloadStateSource(DownloadStateStore(appModule.a))
    fun provideCatalogService() = AppConfig(preferencesProvider.get())

    companion object {

        fun createDeviceFactory(component: AppComponent): DeviceContentSource {
            return DeviceContentSource(component.provideCatalogService())
        }

        // Every call builds a new ControlRepositoryImpl through provideSessionManager.
        fun createMapperFactory(component: AppComponent): ContainerHolder {
            return ContainerHolder(component.provideSessionManager())
        }

        fun createAssetFactory(component: AppComponent): AssetLocalizationImpl {
            return AssetLocalizationImpl(component.assetRepositoryProvider.get())
        }

        fun createPresenterFactory(component: AppComponent): AssetHolder {
            return AssetHolder(component.provideRepository(), 1)
        }
    }

}

/*
 * Wires the app's object graph by hand. Each provider field pairs this component with an integer
 * id, and ComponentProvider.get switches on that id to build the object, fetching its own
 * dependencies from other provider fields or from the provide* methods. Control starts at
 * injectApplication, which pulls the application observer, device info and app info. From there it
 * runs through these providers into the CMS client, the configuration and preferences DataStores,
 * and the account and content data layers. One account data source is shared through a memoizing
 * wrapper, while most provide* methods build fresh wrappers on each call. Every branch reads the
 * application context from the Hilt module through the extension at the end.
 */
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
import app.accedo.AccedoControlCmsService as ControlCmsService
import app.accedo.ItemsResolver
import app.usecase.AssetHolder
import app.usecase.AssetLocalizationImpl
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import app.api.PublishServiceImpl as PublishService
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.DoubleCheck
import javax.inject.Provider
import mapper.NavMenuToDomainMapper
import mapper.PageToDomainMapper
import service.AccedoControlService as ControlService
import com.brightcove.player.edge.Catalog
import com.brightcove.player.event.EventEmitter
import com.brightcove.player.event.EventEmitterImpl
import connectivity.ConnectivityMonitor
import accedo.control.AccedoControlRepositoryImpl as ControlRepositoryImpl
import data.mapper.AssetMapper
import data.mapper.AuthMapper
import data.mapper.MediaAssetMapper
import datasource.AccountDataSource
import datasource.MiddlewareDataSource
import deviceid.DeviceIdentifier
import downloads.DownloadStateStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import mapping.VideoMapper
import netmonitor.ConnectivityMonitorImpl
import service.login.datasource.AccountDataSourceImpl
import service.login.firebase.FirebaseManagerImpl
import session.SessionStore
import session.TokenStore
import config.AppConfig
import settings.AppConfigHolder
import tv.accedo.elevate.app.ElevateApplication
import tv.accedo.elevate.app.autorefresh.ApplicationObserverImpl
import tv.accedo.elevate.data.local.LocalDatabase
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
import tv.accedo.elevate.data.local.datasource.LocalUserAuthDataSourceImpl
import tv.accedo.elevate.data.local.di.LocalModule
import tv.accedo.elevate.data.local.mapper.LocalAssetMapper
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.device.AppInfo
import tv.accedo.elevate.domain.model.device.DeviceInfo
import tv.accedo.elevate.domain.model.device.DeviceType
import tv.app1001.android.R
import java.util.UUID

/**
 * Acts both as a fragment subclass and as the Hilt entry point that hands out the
 * retained-component builder; it keeps appModule so every provider branch can reach the
 * application context.
 */
class AppComponent(
    val appModule: ApplicationContextModule
) : BaseFragment(), dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {

    /**
     * Same object as this; it is passed to every provider so branches can call back into the
     * component's fields and methods.
     */
    val selfRef = this

    /**
     * Ids are not in declaration order and each one selects a branch in ComponentProvider.get; for
     * example, 4 resolves the device type that ids 3 and 14 then read.
     */
    var deviceTypeProvider: Provider<DeviceType> = ComponentUtils.componentProvider(selfRef, 4)
    var controlKeyProvider: Provider<String> = ComponentUtils.componentProvider(selfRef, 3)
    var deviceIdProvider: Provider<String> = ComponentUtils.componentProvider(selfRef, 5)
    var cmsClientProvider: Provider<OneApiClient> = ComponentUtils.componentProvider(selfRef, 2)
    var cmsSettingsProvider: Provider<ControlService> = ComponentUtils.componentProvider(selfRef, 1)
    var cmsPublishProvider: Provider<PublishService> = ComponentUtils.componentProvider(selfRef, 6)
    var controlCmsServiceProvider: Provider<ControlCmsService> = ComponentUtils.componentProvider(selfRef, 7)
    var configurationProvider: Provider<DataStore<ApplicationConfiguration>> = ComponentUtils.componentProvider(selfRef, 8)
    var preferencesProvider: Provider<DataStore<Preferences>> = ComponentUtils.componentProvider(selfRef, 9)
    var pageMapperProvider: Provider<PageToDomainMapper> = ComponentUtils.componentProvider(selfRef, 10)
    var navMenuMapperProvider: Provider<NavMenuToDomainMapper> = ComponentUtils.componentProvider(selfRef, 13)
    var applicationObserverProvider: Provider<ApplicationObserverImpl> = ComponentUtils.componentProvider(selfRef, 0)
    var deviceInfoProvider: Provider<DeviceInfo> = ComponentUtils.componentProvider(selfRef, 14)
    var appInfoProvider: Provider<AppInfo> = ComponentUtils.componentProvider(selfRef, 15)
    var eventEmitterProvider: Provider<EventEmitter> = ComponentUtils.componentProvider(selfRef, 17)
    /**
     * Built straight from ComponentProvider with no wrapper, so each get() runs branch 16 again,
     * builds a new Catalog and re-reads the configuration.
     */
    var catalogProvider = ComponentProvider<Catalog>(selfRef, 16)
    var stringResourceProvider: Provider<StringResource> = ComponentUtils.componentProvider(selfRef, 18)
    var coroutineScopeProvider: Provider<CoroutineScope> = ComponentUtils.componentProvider(selfRef, 20)
    var authMapperProvider: Provider<AuthMapper> = ComponentUtils.componentProvider(selfRef, 22)
    var assetMapperProvider: Provider<AssetMapper> = ComponentUtils.componentProvider(selfRef, 23)
    var mediaAssetMapperProvider: Provider<MediaAssetMapper> = ComponentUtils.componentProvider(selfRef, 24)
    var firebaseManagerProvider: Provider<FirebaseManagerImpl> = ComponentUtils.componentProvider(selfRef, 25)
    /**
     * DoubleCheck memoizes, so branch 21 runs at most once and one AccountDataSourceImpl backs
     * both the middleware and the account views. This field must stay above the two fields that
     * wrap it, since Kotlin initializes properties in declaration order and those read this one.
     */
    var accountDataSourceImplProvider = DoubleCheck.provider(ComponentProvider<Any>(selfRef, 21))
    /**
     * Wrapping an already double-checked provider yields the same underlying instance, so this
     * view and the account view share one object and its state.
     */
    var middlewareDataSourceProvider: Provider<MiddlewareDataSource> = DoubleCheck.provider(accountDataSourceImplProvider as Provider<MiddlewareDataSource>)
    var localUserAuthProvider: Provider<LocalUserAuthDataSourceImpl> = ComponentUtils.componentProvider(selfRef, 26)
    var localDatabaseProvider: Provider<LocalDatabase> = ComponentUtils.componentProvider(selfRef, 27)
    var localAssetMapperProvider: Provider<LocalAssetMapper> = ComponentUtils.componentProvider(selfRef, 28)
    var accountDataSourceProvider: Provider<AccountDataSource> = DoubleCheck.provider(accountDataSourceImplProvider as Provider<AccountDataSource>)
    var videoMapperProvider: Provider<VideoMapper> = ComponentUtils.componentProvider(selfRef, 29)
    var contentMapperProvider: Provider<ContentMapper> = ComponentUtils.componentProvider(selfRef, 30)
    var assetRepositoryProvider: Provider<ContentRepositoryImpl> = ComponentUtils.componentProvider(selfRef, 19)
    var connectivityMonitorProvider: Provider<ConnectivityMonitor> = ComponentUtils.componentProvider(selfRef, 31)
    var sessionStoreProvider: Provider<SessionStore> = ComponentUtils.componentProvider(selfRef, 32)
    var tokenStoreProvider: Provider<TokenStore> = ComponentUtils.componentProvider(selfRef, 33)

    /**
     * These reads start the longest chains: the observer goes through createMapperFactory, which
     * builds a ControlRepositoryImpl with both DataStore-backed services, so the configuration
     * store is first requested here.
     */
    override fun injectApplication(application: ElevateApplication) {
        application.applicationObserver = applicationObserverProvider.get()
        application.deviceInfo = deviceInfoProvider.get()
        application.appInfo = appInfoProvider.get()
    }

    /**
     * Each call returns a new builder bound to this component.
     */
    override fun retainedComponentBuilder(): ComponentBuilder = ComponentBuilder(selfRef)

    // Creates the dependency registered under providerId.
    class ComponentProvider<T>(
        val component: AppComponent,
        val providerId: Int
    ) : dagger.internal.Provider<T> {

        // Nothing is cached here. Each call constructs a new object for its id, except branches
        // that delegate to another provider field; any reuse comes from the wrapper around this
        // provider.
        override fun get(): T {
            @Suppress("UNCHECKED_CAST")
            return when (providerId) {
                0 -> ApplicationObserverImpl(createMapperFactory(component)) as T
                1 -> component.cmsClientProvider.get() as T
                2 -> OneApiClient(component.controlKeyProvider.get(), component.deviceIdProvider.get()) as T
                // Only a Mobile device type picks the mobile key; Tv and every other type fall
                // through to the tablet key.
                3 -> component.appModule.appContext.resources.getString(if (component.deviceTypeProvider.get() == DeviceType.Mobile) R.string.accedo_control_key_mobile else R.string.accedo_control_key_tablet) as T
                4 -> DeviceType.fromString(component.appModule.appContext.getString(R.string.device)) as T
                5 -> DeviceIdentifier.getDeviceId(component.appModule.appContext) as T
                6 -> PublishServiceImpl(component.cmsClientProvider.get()) as T
                7 -> ItemsResolver(component.appModule.appContext, component.cmsPublishProvider.get()) as T
                // Configuration store: data goes through ConfigurationSerializer, and an
                // unreadable file is replaced by what EmptyConfigurationMapper yields instead of
                // failing the read. There are no migrations, the file location comes from
                // ControlConfigProvider, and the SupervisorJob keeps one failed child from
                // cancelling the store's scope.
                8 -> {
                    val context = component.appModule.appContext
                    val ioDispatcher = Dispatchers.IO
                    val serializer = ConfigurationSerializer
                    val corruptionHandler = ReplaceFileCorruptionHandler(EmptyConfigurationMapper)
                    val scope = CoroutineScope(ioDispatcher + SupervisorJob())
                    val produceFile = ControlConfigProvider(context)
                    DataStoreFactory.create(serializer, corruptionHandler, emptyList(), scope, produceFile) as T
                }
                // Preferences store that first takes over the app's default shared preferences.
                9 -> {
                    val context = component.appModule.appContext
                    val ioDispatcher = Dispatchers.IO
                    val corruptionHandler = ReplaceFileCorruptionHandler(DefaultPlayerConfigMapper)
                    // The name matches Android's default shared-preferences file, package name
                    // plus "_preferences". For package a.b, the migration reads a.b_preferences
                    // and moves its keys into this store before the store's first read.
                    val migrations = listOf(SharedPreferencesMigration(context, context.packageName + "_preferences"))
                    val scope = CoroutineScope(ioDispatcher + SupervisorJob())
                    val storeProvider = PreferencesStoreProvider(context)
                    PreferenceDataStoreFactory.create(corruptionHandler, migrations, scope, storeProvider) as T
                }
                10 -> PageToDomainMapper() as T
                // Built around the page mapper from id 10, so that id must stay resolvable.
                13 -> NavMenuToDomainMapper(component.pageMapperProvider.get()) as T
                14 -> {
                    val deviceType = component.deviceTypeProvider.get()
                    // android_id is read twice, and a missing value becomes an empty string. The
                    // UUID field is a name-based UUID of its UTF-8 bytes, so the same ID always
                    // gives the same UUID. The platform string is "androidtv" only for Tv.
                    // Resolution comes from the current display metrics, so a portrait 1080 by
                    // 2400 screen gives "1080x2400" and rotation swaps the pair.
                    DeviceInfo(
                        Build.MANUFACTURER,
                        Build.MODEL,
                        "Android",
                        Build.VERSION.RELEASE,
                        Build.VERSION.SDK_INT.toString(),
                        UUID.nameUUIDFromBytes(Settings.Secure.getString(component.appModule.appContext.contentResolver, "android_id").orEmpty().toByteArray(Charsets.UTF_8)).toString(),
                        Settings.Secure.getString(component.appModule.appContext.contentResolver, "android_id").orEmpty(),
                        if (deviceType == DeviceType.Tv) "androidtv" else "android",
                        deviceType,
                        "${component.appModule.appContext.resources.displayMetrics.widthPixels}x${component.appModule.appContext.resources.displayMetrics.heightPixels}",
                        WebSettings.getDefaultUserAgent(component.appModule.appContext)
                    ) as T
                }
                15 -> {
                    // A null versionName becomes an empty string rather than stopping AppInfo from
                    // being built.
                    AppInfo(
                        component.appModule.appContext.getString(R.string.app_name),
                        component.appModule.appContext.packageManager.getPackageInfo(component.appModule.appContext.packageName, 0).versionName ?: "",
                        component.appModule.appContext.packageName
                    ) as T
                }
                16 -> {
                    val holder = createMapperFactory(component)
                    val eventEmitter = component.eventEmitterProvider.get()
                    val config = holder.getApplicationConfiguration()
                    // ovpEndpoint ends in /accounts, which the catalog adds itself.
                    Catalog.Builder(eventEmitter, config.brightcoveAccountId).setBaseURL(config.ovpEndpoint.removeSuffix("/").removeSuffix("/accounts"))
                        .setPolicy(config.brightcovePolicyKey).build() as T
                }
                17 -> EventEmitterImpl() as T
                18 -> StringResourceProvider(component.appModule.appContext) as T
                // Builds a new ContentDataSourceImpl for each repository and calls
                // provideConfigService twice, so the repository and its data source hold separate
                // AppConfigHolder wrappers over the same configuration store.
                19 -> {
                    ContentRepositoryImpl(
                        component.coroutineScopeProvider.get(),
                        Dispatchers.IO,
                        component.middlewareDataSourceProvider.get(),
                        component.localUserAuthProvider.get(),
                        component.provideLocalDataSource(),
                        ContentDataSourceImpl(Dispatchers.IO, component.provideCatalogService(), component.accountDataSourceProvider.get(), component.provideConfigService(), component.videoMapperProvider.get(), component.contentMapperProvider.get()),
                        component.provideConfigService()
                    ) as T
                }
                // SupervisorJob lets sibling coroutines in this scope keep running when one fails;
                // work runs on Dispatchers.Default.
                20 -> CoroutineScope(SupervisorJob() + Dispatchers.Default) as T
                // The double-checked field memoizes the result, so this one instance serves both
                // data-source interfaces.
                21 -> {
                    AccountDataSourceImpl(
                        Dispatchers.IO,
                        component.authMapperProvider.get(),
                        component.assetMapperProvider.get(),
                        component.mediaAssetMapperProvider.get(),
                        component.cmsClientProvider.get(),
                        component.provideConfigService(),
                        component.firebaseManagerProvider.get(),
                        component.provideCatalogService()
                    ) as T
                }
                22 -> AuthMapper() as T
                23 -> AssetMapper(component.provideConfigService()) as T
                24 -> MediaAssetMapper(component.provideConfigService()) as T
                25 -> FirebaseManagerImpl() as T
                26 -> LocalUserAuthDataSourceImpl(component.appModule.appContext) as T
                27 -> LocalModule.provideLocalDatabase(component.appModule.appContext) as T
                28 -> LocalAssetMapper() as T
                29 -> VideoMapper(component.provideConfigService()) as T
                30 -> ContentMapper(component.provideConfigService()) as T
                // "connectivity" is the system service name for ConnectivityManager; the non-null
                // cast throws if the service lookup returns null.
                31 -> ConnectivityMonitorImpl(component.appModule.appContext.getSystemService("connectivity") as ConnectivityManager) as T
                32 -> SessionStore() as T
                33 -> TokenStore() as T
                else -> throw AssertionError(providerId)
            }
        }
    }

    /**
     * Each call builds a new repository with fresh config and catalog-service wrappers, while the
     * CMS services and mappers come from their providers.
     */
    fun provideSessionManager(): ControlRepositoryImpl {
        return ControlRepositoryImpl(appModule.appContext, Dispatchers.IO, cmsSettingsProvider.get(), cmsPublishProvider.get(), controlCmsServiceProvider.get(), provideConfigService(), provideCatalogService(), pageMapperProvider.get(), navMenuMapperProvider.get())
    }

    /**
     * The account and middleware arguments are the same memoized AccountDataSourceImpl; only the
     * local data source is built new on each call.
     */
    fun provideRepository(): AccountRepositoryImpl {
        return AccountRepositoryImpl(
            accountDataSourceProvider.get(),
            localUserAuthProvider.get(),
            provideLocalDataSource(),
            middlewareDataSourceProvider.get()
        )
    }

    /**
     * A new holder on each call, but every one reads the configuration DataStore from id 8 on the
     * IO dispatcher.
     */
    fun provideConfigService() = AppConfigHolder(Dispatchers.IO, configurationProvider.get())

    fun provideLoader() = LocalAssetRepository(
        provideLocalDataSource(),
        localUserAuthProvider.get(),
        middlewareDataSourceProvider.get()
    )

    /**
     * Each call opens the asset DAO from the database provider and pairs it with the local asset
     * mapper.
     */
    fun provideLocalDataSource(): LocalDataSourceImpl {
        return LocalDataSourceImpl(
            LocalModule.provideLocalAssetDao(localDatabaseProvider.get()),
            localAssetMapperProvider.get()
        )
    }

    /**
     * A new DownloadStateStore is made on each call, bound to the application context.
     */
    fun provideNetworkHelper() = DownloadStateSource(DownloadStateStore(appModule.appContext))
    /**
     * Wraps the preferences DataStore from id 9, the store that takes over the default shared
     * preferences.
     */
    fun provideCatalogService() = AppConfig(preferencesProvider.get())

    companion object {

        fun createDeviceFactory(component: AppComponent): DeviceContentSource {
            return DeviceContentSource(component.provideCatalogService())
        }

        // Used by branches 0 and 16; each call builds a new session manager and so a new
        // ControlRepositoryImpl.
        fun createMapperFactory(component: AppComponent): ContainerHolder {
            return ContainerHolder(component.provideSessionManager())
        }

        fun createAssetFactory(component: AppComponent): AssetLocalizationImpl {
            return AssetLocalizationImpl(component.assetRepositoryProvider.get())
        }

        // Built around a new AccountRepositoryImpl on each call.
        fun createPresenterFactory(component: AppComponent): AssetHolder {
            return AssetHolder(component.provideRepository(), 1)
        }
    }

}

/** The application context the module holds, as Hilt's generated factory reads it. */
private val ApplicationContextModule.appContext
    get() = ApplicationContextModule_ProvideContextFactory.provideContext(this)

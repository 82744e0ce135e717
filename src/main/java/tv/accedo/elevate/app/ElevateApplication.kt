/*
 * Builds the app-wide Coil image loader and, when the process starts, sets up debug logging,
 * process lifecycle observation and analytics. The class is its own CoroutineScope backed by
 * MainScope, so the analytics setup in onCreate is launched on the main dispatcher after
 * super.onCreate has run. Coil asks this ImageLoaderFactory for its loader, which gets memory and
 * disk caches plus AssetImageMapper as a component.
 */
package tv.accedo.elevate.app

import analytics.FirebaseAnalyticsTracker
import analytics2.Analytics
import androidx.lifecycle.ProcessLifecycleOwner
import app.base.DiskCacheFactory
import app.base.InjectableApplication
import app.base.MemoryCacheFactory
import app.image.request.AssetImageMapper
import app.tracking.ContextTracker
import app.tracking.isDebuggable
import coil.ComponentRegistry
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.util.DebugLogger
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import observer.ApplicationObserver
import timber.log.Timber
import tv.accedo.elevate.domain.model.device.AppInfo
import tv.accedo.elevate.domain.model.device.DeviceInfo
import kotlin.coroutines.CoroutineContext

class ElevateApplication : InjectableApplication(), ImageLoaderFactory,
    CoroutineScope {

    @Inject
    lateinit var applicationObserver: ApplicationObserver

    @Inject
    lateinit var deviceInfo: DeviceInfo

    @Inject
    lateinit var appInfo: AppInfo

    /**
     * MainScope pairs a SupervisorJob with Dispatchers.Main, so one failing child does not cancel
     * the others and launched blocks run on the main thread.
     */
    private val coroutineScope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    /**
     * Coil calls this when it first needs its default loader, instead of building one with its own
     * defaults.
     */
    override fun newImageLoader(): ImageLoader {
        // Set before the mapper is registered; it is true only when isDebuggable reports true.
        AssetImageMapper.qualityEnabled = isDebuggable(this)
        val builder = ImageLoader.Builder(this)
        builder.memoryCache(MemoryCacheFactory(this))
        builder.diskCache(DiskCacheFactory(this))
        val components = ComponentRegistry.Builder()
        components.add(AssetImageMapper)
        builder.components(components.build())
        builder.logger(DebugLogger())
        return builder.build()
    }

    override fun onCreate() {
        super.onCreate()

        if (isDebuggable(this)) {
            Timber.plant(Timber.DebugTree())
        }

        // The observer receives process-wide lifecycle events, the whole app entering foreground
        // or background, not those of one activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(applicationObserver)
        launch {
            // The block fills attributes with thirteen app and device fields, where only the
            // device type is turned into text with toString, and adds two trackers to items.
            Analytics.get {
                val appInfo = this@ElevateApplication.appInfo
                val deviceInfo = this@ElevateApplication.deviceInfo
                attributes = mapOf(
                    "appName" to appInfo.name,
                    "appVersion" to appInfo.version,
                    "platformManufacturer" to deviceInfo.manufacturer,
                    "platformModel" to deviceInfo.model,
                    "platformOs" to deviceInfo.os,
                    "platformOsVersion" to deviceInfo.osVersion,
                    "platformOsVersionNumber" to deviceInfo.osVersionNumber,
                    "platformUUID" to deviceInfo.uuid,
                    "platformDeviceId" to deviceInfo.id,
                    "platformDevice" to deviceInfo.name,
                    "platformType" to deviceInfo.type.toString(),
                    "screenResolution" to deviceInfo.resolution,
                    "userAgent" to deviceInfo.userAgent,
                )

                items.add(ContextTracker(this@ElevateApplication))
                items.add(FirebaseAnalyticsTracker(this@ElevateApplication))
            }
        }
    }
}

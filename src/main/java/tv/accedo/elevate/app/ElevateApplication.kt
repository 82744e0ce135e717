package tv.accedo.elevate.app

import analytics.FirebaseAnalyticsTracker
import analytics2.Analytics
import androidx.activity.q_2
import androidx.lifecycle.d0_2
import app.base.DiskCacheFactory
import app.base.InjectableApplication
import app.base.MemoryCacheFactory
import app.image.request.AssetImageMapper
import app.lifecycle.ApplicationObserver
import app.tracking.ContextTracker
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import t5.a_2
import t5.g_2
import t5.h_2
import t5.i_2
import timber.log.Timber
import tv.accedo.elevate.domain.model.device.AppInfo
import tv.accedo.elevate.domain.model.device.DeviceInfo
import kotlin.coroutines.CoroutineContext

class ElevateApplication : InjectableApplication(), h_2,
    CoroutineScope {

    @Inject
    lateinit var applicationObserver: ApplicationObserver

    @Inject
    lateinit var deviceInfo: DeviceInfo

    @Inject
    lateinit var appInfo: AppInfo

    private val coroutineScope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    override fun a(): i_2 {
        // Uses the same check that plants the debug tree in onCreate. It is set before the mapper
        // is added to the components below.
        AssetImageMapper.qualityEnabled = q_2.v0(this)
        val builder = g_2.a_2(this)
        builder.c = q_2.z0(MemoryCacheFactory(this))
        builder.d = q_2.z0(DiskCacheFactory(this))
        val components = a_2.a_3()
        components.a.add(AssetImageMapper)
        builder.e = components.c()
        builder.g = j6.e_2()
        return builder.a()
    }

    override fun onCreate() {
        super.onCreate()

        // Plants the tree only when this check passes. With no tree planted, Timber calls log
        // nothing.
        if (q_2.v0(this)) {
            Timber.plant(Timber.DebugTree())
        }

        r8.a_2.a.resize(50)

        // Reads an injected lateinit field, which throws UninitializedPropertyAccessException if
        // read before injection.
        d0_2.j.g.a(applicationObserver)
        // MainScope dispatches on the main thread without starting immediately, so this block runs
        // after onCreate returns. The scope is never cancelled and lasts as long as the process.
        launch {
            Analytics.analytics {
                val appInfo = this@ElevateApplication.appInfo
                val deviceInfo = this@ElevateApplication.deviceInfo
                // The values are read once, when this block runs. Later changes to the app or
                // device info do not reach this map.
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

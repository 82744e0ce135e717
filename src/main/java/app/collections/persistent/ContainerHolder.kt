package app.collections.persistent

import android.os.Build
import android.os.Looper
import android.os.Parcel
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.j1_2
import data.ControlRepositoryImpl
import i2.l_2
import java.util.concurrent.TimeUnit
import repository.ContentRepository
import repository.ControlRepository
import nk.ResponsiveScales
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.cms.Container

/**
 * Which methods work depends on what value holds. Each method casts value, so calling one on a
 * holder built with something else throws ClassCastException.
 */
class ContainerHolder {
    var value: Any? = null

    constructor(i: Int) {
        // Codes 3, 4 and 8 create empty collections, and 9 matches the TimeUnit constructor. Any
        // code not listed, such as 0 or 1, obtains a Parcel.
        value = when (i) {
            2 -> if (Build.VERSION.SDK_INT >= 28) a0.e_2() else j1_2()
            3 -> HashMap<Any, Any>()
            4 -> ArrayList<Any>()
            7 -> e3.g_2.a(Looper.getMainLooper())
            8 -> HashMap<Any, Any>(3)
            9 -> init1(TimeUnit.MINUTES)
            else -> Parcel.obtain()
        }
    }

    constructor(value: Any?) {
        this.value = value
    }

    constructor(controlRepositoryImpl: ControlRepositoryImpl) {
        value = controlRepositoryImpl

    }

    constructor(pool: wf.j_2): super() {
        value = pool
    }

    constructor(timeUnit: TimeUnit): this(wf.j_2(vf.d_2.h, timeUnit))

    constructor(containerType: Container.Template) {
        value = containerType
    }

    constructor(contentRepository: ContentRepository) {
        value = contentRepository

    }

    private fun init1(timeUnit: TimeUnit): wf.j_2 = wf.j_2(vf.d_2.h, timeUnit)


    fun writeByte2(b: Byte) {
        (value as Parcel).writeByte(b)
    }

    fun writeFloat2(f: Float) {
        (value as Parcel).writeFloat(f)
    }

    fun writeTextUnit(textUnit: Long) {
        val unitType = i2.k_2.b(textUnit)
        // Writes a type tag of 0, 1 or 2; any type not matched is written as 0.
        writeByte2(
            when {
                l_2.a(unitType, 0L) -> 0
                l_2.a(unitType, 4294967296L) -> 1
                l_2.a(unitType, 8589934592L) -> 2
                else -> 0
            }.toByte(),
        )
        // The float follows the tag only when the type is not 0, so a reader must check the tag
        // before reading a float.
        if (!l_2.a(i2.k_2.b(textUnit), 0L)) {
            writeFloat2(i2.k_2.c(textUnit))
        }
    }

    fun closeConnections(){
        val pool =  value as wf.j_2
        // Close every connection that is not in use.
        val i = pool.e.iterator()
        while (i.hasNext()) {
            val connection = i.next()

            // If the connection is in use we can't evict it.
            val socket =
                synchronized(connection) {
                    // A connection with a non-empty p is in use, so it stays in the pool.
                    if (connection.p.isNotEmpty()) return@synchronized null
                    i.remove()
                    connection.j = true
                    // Throws if d is null, after the connection has already been removed and
                    // marked.
                    connection.d!!
                } ?: continue

            // Close the socket outside of the connection lock.
            tf.b_2.e(socket)
        }

        // Runs only when no connections remain, in-use ones included.
        if (pool.e.isEmpty()) {
            pool.c.a()
        }
    }

    /**
     * Returns the aspect ratio for the items of the container template.
     */
    @Composable
    fun resolveContainerAspectRatio(): Float {
        val containerTemplate = value as Container.Template
        return when (containerTemplate) {
            is Container.Template.Carousel -> {
                containerTemplate.itemType.resolveItemAspectRatio()
            }
            is Container.Template.Grid -> {
                containerTemplate.itemType.resolveItemAspectRatio()
            }
            is Container.Template.Hero -> {
                ResponsiveScales.focusScale()
            }
        }
    }

    fun getFloat(o: Any?, s: String?): Float {
        val events = (value as HashMap<Any?,Any?>)
        // Returns NaN when o or s is absent, or the stored array is null or empty; otherwise
        // returns the array's first element.
        if (events.containsKey(o)) {
            val map = events[o] as HashMap<Any?,Any?>?
            if (map!=null && map.containsKey(s)) {
                val report = map?.get(s) as FloatArray?
                if (report == null) {
                    return Float.NaN
                }
                if (report.size > 0) {
                    return report.get(0)
                } else {
                    return Float.NaN
                }
            } else {
                return Float.NaN
            }
        } else {
            return Float.NaN
        }
    }

    fun getApplicationConfiguration(): ApplicationConfiguration {
        return ((value as ControlRepository) as ControlRepositoryImpl).applicationConfigurationDataSource.applicationConfiguration()
    }


    companion object {

         /**
         * Returns the aspect ratio for a container item of this type, depending on the screen width.
         */
        @Composable
        fun Container.ItemType.resolveItemAspectRatio(): Float =
            when (this) {
                Container.ItemType.Wide -> ResponsiveScales.zoomFactor()
                Container.ItemType.Portrait -> ResponsiveScales.dimAlpha()
                Container.ItemType.Category -> {
                    val screenSize = LocalConfiguration.current.screenWidthDp
                    // Only widths 1240..1439 change the ratio: 1300 gives 1.4509804f, and every
                    // other width gives 1.7843137f.
                    when {
                        screenSize in 0..599 -> 1.7843137f
                        screenSize in 600..904 -> 1.7843137f
                        screenSize in 905..1239 -> 1.7843137f
                        screenSize in 1240..1439 -> 1.4509804f
                        else -> 1.7843137f
                    }
                }

                Container.ItemType.ContinueWatching -> {
                    val screenSize = LocalConfiguration.current.screenWidthDp
                    // Unlike Category, widths above 1439, and negative ones, give 0.6666667f.
                    when {
                        screenSize in 0..599 -> 1.7886178f
                        screenSize in 600..904 -> 1.7886178f
                        screenSize in 905..1239 -> 1.7886178f
                        screenSize in 1240..1439 -> 1.4509804f
                        else -> 0.6666667f
                    }
                }

                Container.ItemType.MovieRecommendations -> ResponsiveScales.dimAlpha()
                Container.ItemType.ShowRecommendations ->  ResponsiveScales.zoomFactor()
            }
    }
}

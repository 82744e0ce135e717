/*
 * ContainerHolder keeps one untyped value, chosen by whichever constructor built it. Each method
 * casts that value to the one type it needs: writeTextUnit needs a Parcel, closeConnections a
 * ConnectionPool, getFloat a map of maps, resolveContainerAspectRatio a Container.Template, and
 * getApplicationConfiguration the repository implementation. Calling a method on a holder built
 * for another type throws ClassCastException at the cast.
 */
package app.collections.persistent

import android.os.Build
import android.os.Looper
import android.os.Parcel
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.core.os.HandlerCompat
import accedo.control.AccedoControlRepositoryImpl as ControlRepositoryImpl
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import repository.ContentRepository
import repository.AccedoControlRepository as ControlRepository
import nk.ResponsiveDimens.ResponsiveScales
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.cms.Container

class ContainerHolder {
    var value: Any? = null

    /**
     * Codes 3, 4, 7, 8 and 9 pick a specific value, and any other Int, for example 0, gets a fresh
     * Parcel from Parcel.obtain().
     */
    constructor(i: Int) {
        value = when (i) {
            3 -> HashMap<Any, Any>()
            4 -> ArrayList<Any>()
            7 -> HandlerCompat.createAsync(Looper.getMainLooper())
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

    constructor(pool: ConnectionPool): super() {
        value = pool
    }

    /**
     * Builds a pool that keeps at most 5 idle connections, each alive for 5 units of timeUnit, the
     * same pool that code 9 builds through init1.
     */
    constructor(timeUnit: TimeUnit): this(ConnectionPool(5, 5, timeUnit))

    constructor(containerType: Container.Template) {
        value = containerType
    }

    constructor(contentRepository: ContentRepository) {
        value = contentRepository

    }

    private fun init1(timeUnit: TimeUnit): ConnectionPool = ConnectionPool(5, 5, timeUnit)


    fun writeByte2(b: Byte) {
        (value as Parcel).writeByte(b)
    }

    fun writeFloat2(f: Float) {
        (value as Parcel).writeFloat(f)
    }

    /**
     * Writes a one-byte unit tag, then the float value only when the unit is specified. For
     * example, 12.sp writes 1 and then 12f, while Unspecified writes only 0, so a reader must read
     * the tag before deciding whether a float follows.
     */
    fun writeTextUnit(textUnit: TextUnit) {
        val unitType = textUnit.type
        writeByte2(
            when {
                unitType == TextUnitType.Unspecified -> 0
                unitType == TextUnitType.Sp -> 1
                unitType == TextUnitType.Em -> 2
                else -> 0
            }.toByte(),
        )
        if (textUnit.type != TextUnitType.Unspecified) {
            writeFloat2(textUnit.value)
        }
    }

    fun closeConnections(){
        // Closes every connection that is not in use.
        (value as ConnectionPool).evictAll()
    }

    /**
     * Returns the aspect ratio for the items of the container template.
     */
    @Composable
    fun resolveContainerAspectRatio(): Float {
        val containerTemplate = value as Container.Template
        // Carousel and Grid take their ratio from their item type, while Hero always uses the
        // focus scale whatever its items are.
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

    /**
     * Looks up o in the outer map, then s in the inner map, and returns the first entry of the
     * stored FloatArray. For example, {o: {s: [0.5, 2]}} gives 0.5. A missing key, a null inner
     * map, a null array or an empty array all give NaN.
     */
    fun getFloat(o: Any?, s: String?): Float {
        val events = (value as HashMap<Any?,Any?>)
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

    /**
     * Works only when the held value is the repository implementation, either passed to its own
     * constructor or to the Any? constructor.
     */
    fun getApplicationConfiguration(): ApplicationConfiguration {
        return ((value as ControlRepository) as ControlRepositoryImpl).applicationConfigurationDataSource.config
    }


    /**
     * Holds the item-type extension that resolveContainerAspectRatio calls for Carousel and Grid.
     */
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
                    // The width is in dp. Reading LocalConfiguration during composition ties the
                    // result to the current configuration.
                    val screenSize = LocalConfiguration.current.screenWidthDp
                    when {
                        screenSize in 0..599 -> 1.7843137f
                        screenSize in 600..904 -> 1.7843137f
                        screenSize in 905..1239 -> 1.7843137f
                        // Only widths from 1240 to 1439 change the ratio. For example, 1300 gives
                        // 1.4509804f, while 1440 or a negative width falls to else and gives
                        // 1.7843137f.
                        screenSize in 1240..1439 -> 1.4509804f
                        else -> 1.7843137f
                    }
                }

                Container.ItemType.ContinueWatching -> {
                    val screenSize = LocalConfiguration.current.screenWidthDp
                    when {
                        screenSize in 0..599 -> 1.7886178f
                        screenSize in 600..904 -> 1.7886178f
                        screenSize in 905..1239 -> 1.7886178f
                        // Unlike Category, the else branch differs here. For example, 1000 gives
                        // 1.7886178f and 1500 gives 0.6666667f.
                        screenSize in 1240..1439 -> 1.4509804f
                        else -> 0.6666667f
                    }
                }

                Container.ItemType.MovieRecommendations -> ResponsiveScales.dimAlpha()
                Container.ItemType.ShowRecommendations ->  ResponsiveScales.zoomFactor()
            }
    }
}

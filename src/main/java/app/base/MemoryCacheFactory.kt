/*
 * Builds Coil's in-memory image cache, limited to 20% of the app's available memory as Coil
 * measures it from the application context.
 */
package app.base

import coil.memory.MemoryCache
import tv.accedo.elevate.app.ElevateApplication

class MemoryCacheFactory(private val application: ElevateApplication) : Function0<MemoryCache> {

    override fun invoke(): MemoryCache {
        val defaultMemoryOptions = MemoryCache.Builder(application)
        defaultMemoryOptions.maxSizePercent(0.2)
        
        return defaultMemoryOptions.build()
    }
}

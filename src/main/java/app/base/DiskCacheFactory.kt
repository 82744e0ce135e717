/*
 * Builds Coil's image disk cache in an image_cache folder under the app's files directory, capped
 * at 536870912 bytes (512 MiB); the byte cap is set after the percent limit is zeroed.
 */
package app.base

import coil.disk.DiskCache
import tv.accedo.elevate.app.ElevateApplication

class DiskCacheFactory(private val application: ElevateApplication) : Function0<DiskCache> {

    override fun invoke(): DiskCache {
        val defaultDiskCacheOptions = DiskCache.Builder()
        
        val diskCacheDirectory = application.filesDir.resolve("image_cache")
        val cacheSize = 536870912L
        
        defaultDiskCacheOptions.directory(diskCacheDirectory)
        defaultDiskCacheOptions.maxSizePercent(0.0)
        defaultDiskCacheOptions.maxSizeBytes(cacheSize)
        
        return defaultDiskCacheOptions.build()
    }
}

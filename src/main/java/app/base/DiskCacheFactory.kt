package app.base

import diskcache.DiskStore
import files.resolveCacheDirectory
import paths.StoragePath
import tv.accedo.elevate.app.ElevateApplication

class DiskCacheFactory(private val application: ElevateApplication) : Function0<Any> {

    override fun invoke(): Any {
        val defaultDiskCacheOptions = DiskStore.Builder()
        
        // The cache directory is resolved under the app's private files directory.
        val diskCacheDirectory = resolveCacheDirectory(application.filesDir)
        val cacheSize = 536870912L
        
        defaultDiskCacheOptions.directory = StoragePath.fromFile(diskCacheDirectory)
        // Size is a fixed byte count of 536870912 (512 MiB), with the percentage left at 0.0.
        defaultDiskCacheOptions.maxSizePercent = 0.0
        defaultDiskCacheOptions.maxSizeBytes = cacheSize
        
        return defaultDiskCacheOptions.build()
    }
}

/*
 * Binds one DownloadItem to its callback, yielding a no-argument function.
 */
package downloads

import tv.accedo.elevate.domain.model.download.DownloadItem

internal class DownloadItemCallback(private val callback: (DownloadItem) -> Unit, private val item: DownloadItem) :
    () -> Unit {
    override fun invoke(): Unit = callback(item)
}

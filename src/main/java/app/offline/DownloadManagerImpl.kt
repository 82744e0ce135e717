/*
 * Runs resumable HTTP downloads whose state lives in a shared DownloadStateStore. start records
 * the URL and a Pending item, then transfer launches a job in the store's scope that streams bytes
 * into the item's file and publishes progress. pause and delete cancel that job through
 * store.jobs, and resume relaunches transfer from the file's current length. Every change goes
 * through update, which ignores ids no longer in the map, and state guards keep a late-finishing
 * job from overwriting Paused.
 */
package app.offline

import downloads.DownloadStateStore
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import tv.accedo.elevate.domain.model.download.DownloadItem
import tv.accedo.elevate.domain.model.download.DownloadItemEpisode
import tv.accedo.elevate.domain.model.download.DownloadItemMovie
import tv.accedo.elevate.domain.model.download.DownloadState

/**
 * The download engine: copies a video's media file into the store's directory over HTTP, a range
 * at a time, so a paused download resumes where it stopped. Its states go to [store].
 */
class DownloadManagerImpl(private val store: DownloadStateStore) {

    /** Starts downloading [item] from [url]; an item already in the store is resumed instead. */
    fun start(item: DownloadItem, url: String) {
        // A second start ignores the new url, and resume acts only on Paused or Failed items, so a
        // running download is left alone.
        if (store.items.value.containsKey(item.id)) return resume(item.id)
        store.sources[item.id] = url
        store.items.update { it + (item.id to item.with(DownloadState.Pending, 0f, 0L, "")) }
        transfer(item.id)
    }

    /** Stops a pending or running download, keeping what has been written. */
    fun pause(id: String) {
        store.jobs.remove(id)?.cancel()
        setState(id, DownloadState.Paused) { it == DownloadState.Pending || it == DownloadState.Downloading }
    }

    /** Continues a paused or failed download. */
    fun resume(id: String) {
        // An unknown id does nothing.
        val state = store.items.value[id]?.state ?: return
        if (state != DownloadState.Paused && state != DownloadState.Failed) return
        setState(id, DownloadState.Pending) { true }
        transfer(id)
    }

    /** Stops the download, deletes its file and removes it from the store. */
    fun delete(id: String) {
        store.jobs.remove(id)?.cancel()
        file(id).delete()
        store.sources.remove(id)
        store.items.update { it - id }
    }

    private fun file(id: String) = File(store.directory, "$id.mp4")

    private fun transfer(id: String) {
        // An id with no recorded source never launches a job.
        val url = store.sources[id] ?: return
        store.jobs[id] = store.scope.launch {
            val file = file(id)
            try {
                file.parentFile?.mkdirs()
                val connection = URL(url).openConnection() as HttpURLConnection
                // With 3,000,000 bytes on disk, the request asks for bytes=3000000- onward.
                if (file.length() > 0) connection.setRequestProperty("Range", "bytes=${file.length()}-")
                val code = connection.responseCode
                if (code != 200 && code != 206) throw java.io.IOException("HTTP $code for $url")
                // A 206 means the server honoured the range, so bytes are appended. A 200 sends
                // the whole body, so the file is rewritten from the start.
                val append = code == 206
                // For a 206 with 7,000,000 bytes left, total is 10,000,000 and progress starts at
                // 0.3. An unknown length (-1) on a fresh download leaves total below 1, so
                // progress stays 0.
                val total = (if (append) file.length() else 0L) + connection.contentLengthLong
                var written = if (append) file.length() else 0L
                setState(id, DownloadState.Downloading) { it == DownloadState.Pending }
                connection.inputStream.use { input ->
                    FileOutputStream(file, append).use { output ->
                        val buffer = ByteArray(8 * 1024)
                        while (true) {
                            // Cancellation raises a CancellationException, not an IOException, so
                            // the catch below does not mark a paused item Failed.
                            ensureActive()
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            written += read
                            val progress = if (total > 0) written.toFloat() / total else 0f
                            // Progress is written only while Downloading, so a Paused state set
                            // meanwhile is not overwritten.
                            update(id) { item ->
                                if (item.state == DownloadState.Downloading) item.with(item.state, progress, written, "") else item
                            }
                        }
                    }
                }
                ensureActive()
                update(id) { item ->
                    if (item.state == DownloadState.Downloading) {
                        item.with(DownloadState.Completed, 1f, written, file.absolutePath)
                    } else {
                        item
                    }
                }
            } catch (e: java.io.IOException) {
                setState(id, DownloadState.Failed) { it == DownloadState.Pending || it == DownloadState.Downloading }
            } finally {
                // The two-argument remove drops the entry only if it still holds this job, so a
                // newer job started by resume stays registered.
                store.jobs.remove(id, coroutineContext[kotlinx.coroutines.Job])
            }
        }
    }

    private fun setState(id: String, state: DownloadState, whenState: (DownloadState) -> Boolean) =
        update(id) { if (whenState(it.state)) it.with(state, it.progress, it.downloadBytes, it.downloadPath) else it }

    private fun update(id: String, change: (DownloadItem) -> DownloadItem) {
        // A missing id leaves the map unchanged, so a job racing delete cannot bring its item
        // back.
        store.items.update { items -> items[id]?.let { items + (id to change(it)) } ?: items }
    }

    /**
     * Items of other subclasses come back unchanged, so their state never moves.
     */
    private fun DownloadItem.with(state: DownloadState, progress: Float, bytes: Long, path: String): DownloadItem =
        when (this) {
            is DownloadItemMovie -> copy(state = state, progress = progress, downloadBytes = bytes, downloadPath = path)
            is DownloadItemEpisode -> copy(state = state, progress = progress, downloadBytes = bytes, downloadPath = path)
            else -> this
        }
}

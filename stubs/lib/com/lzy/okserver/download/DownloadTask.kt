// Stand-in for the okserver download library (not served by any registry here): one download.
package com.lzy.okserver.download

import android.os.Handler
import android.os.Looper
import com.lzy.okserver.OkDownload
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request

/** A download's state, as listeners see it. */
class Progress(val tag: String, val url: String) {
    companion object {
        /**
         * Only these states exist here; okserver also has WAITING and PAUSE.
         */
        const val NONE = 0
        const val LOADING = 2
        const val ERROR = 4
        const val FINISH = 5
    }

    @Volatile var status = NONE
    @Volatile var totalSize = -1L
    @Volatile var currentSize = 0L
    var filePath: String? = null
    var exception: Throwable? = null

    /** Done share, 0 to 1 (0 while the size is unknown). */
    val fraction: Float get() = if (totalSize > 0) currentSize.toFloat() / totalSize else 0f
}

/**
 * Has no onRemove, unlike okserver's listener.
 */
abstract class DownloadListener(val tag: Any) {
    abstract fun onStart(progress: Progress)
    abstract fun onProgress(progress: Progress)
    abstract fun onError(progress: Progress)
    abstract fun onFinish(file: File, progress: Progress)
}

/**
 * Has no pause or remove, unlike okserver's DownloadTask.
 */
class DownloadTask(tag: String, url: String, private val folder: String) {
    companion object {
        private val client = OkHttpClient()
        private val main = Handler(Looper.getMainLooper())
    }

    val progress = Progress(tag, url)
    private val listeners = LinkedHashMap<Any, DownloadListener>()
    private var fileName = url.substringAfterLast('/').substringBefore('?').ifEmpty { tag.hashCode().toString() }

    fun fileName(name: String): DownloadTask {
        fileName = name
        return this
    }

    /** Adds listener; one with the same tag replaces the one before. */
    fun register(listener: DownloadListener): DownloadTask {
        synchronized(listeners) { listeners[listener.tag] = listener }
        return this
    }

    private fun each(call: (DownloadListener) -> Unit) = main.post {
        synchronized(listeners) { listeners.values.toList() }.forEach(call)
    }

    /** Starts the download, unless it runs or has finished. */
    fun start(): DownloadTask {
        synchronized(progress) {
            if (progress.status == Progress.LOADING || progress.status == Progress.FINISH) return this
            progress.status = Progress.LOADING
        }
        each { it.onStart(progress) }
        OkDownload.getInstance().threadPool.execute { run() }
        return this
    }

    private fun run() {
        val file = File(folder, fileName)
        try {
            // Always fetches the whole file anew; okserver resumes a partial file with a Range
            // request.
            client.newCall(Request.Builder().url(progress.url).build()).execute().use { response ->
                if (!response.isSuccessful) throw java.io.IOException("HTTP ${response.code}")
                val body = response.body!!
                progress.totalSize = body.contentLength()
                progress.currentSize = 0
                file.parentFile?.mkdirs()
                file.outputStream().use { out ->
                    val input = body.byteStream()
                    val buffer = ByteArray(8192)
                    var last = 0L
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        out.write(buffer, 0, n)
                        progress.currentSize += n
                        val now = System.currentTimeMillis()
                        if (now - last > 100) {
                            last = now
                            each { it.onProgress(progress) }
                        }
                    }
                }
            }
            progress.filePath = file.absolutePath
            progress.status = Progress.FINISH
            each { it.onProgress(progress) }
            each { it.onFinish(file, progress) }
        } catch (e: Exception) {
            progress.exception = e
            progress.status = Progress.ERROR
            each { it.onError(progress) }
        }
    }
}

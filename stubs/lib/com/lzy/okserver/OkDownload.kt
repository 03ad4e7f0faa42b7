// Stand-in for the okserver download library (not served by any registry here): downloads over okhttp
// into a folder, one task per tag, reporting progress to its listeners on the main thread.
package com.lzy.okserver

import com.lzy.okserver.download.DownloadTask
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class OkDownload private constructor() {
    companion object {
        private val instance = OkDownload()

        @JvmStatic
        fun getInstance() = instance
    }

    /**
     * Defaults to the temp folder, not okserver's folder under external storage.
     */
    var folder: String = System.getProperty("java.io.tmpdir") ?: "."
        private set

    /** Runs the downloads; corePoolSize is how many run at once. */
    val threadPool = ThreadPoolExecutor(1, 10, 60, TimeUnit.SECONDS, LinkedBlockingQueue())

    /**
     * Held in memory only; okserver also keeps its tasks in a database across restarts.
     */
    private val tasks = LinkedHashMap<String, DownloadTask>()

    fun setFolder(folder: String): OkDownload {
        this.folder = folder
        File(folder).mkdirs()
        return this
    }

    /** The task of tag, made when there is none; it downloads url into the folder. */
    @Synchronized
    fun request(tag: String, url: String): DownloadTask =
        tasks.getOrPut(tag) { DownloadTask(tag, url, folder) }

    @Synchronized
    fun getTask(tag: String): DownloadTask? = tasks[tag]

    /** Starts every task that has not finished. */
    @Synchronized
    fun startAll() {
        tasks.values.forEach { it.start() }
    }
}

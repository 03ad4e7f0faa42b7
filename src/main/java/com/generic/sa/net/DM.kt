/*
 * One shared instance works over OkDownload's task registry, where each task is found by its url.
 * Screens bind listeners to tasks that already exist and call start when tapped.
 */
package com.generic.sa.net

import com.blankj.utilcode.util.AppUtils
import com.lzy.okserver.OkDownload
import com.lzy.okserver.download.DownloadListener
import com.lzy.okserver.download.DownloadTask
import com.lzy.okserver.download.Progress
import java.io.File

/** The game downloads: one OkDownload task per download address. */
class DM private constructor() {
    companion object {
        private val instance = DM()

        fun getInstance() = instance
    }

    fun getTask(url: String): DownloadTask? = OkDownload.getInstance().getTask(url)

    fun bindTask(url: String, listener: DownloadListener) {
        // When the url has no task yet, no listener is registered.
        getTask(url)?.register(listener)
    }

    /**
     * Starts the game's download, or installs it when it has finished; warning tells why nothing
     * starts while it runs.
     */
    fun start(gid: Int, url: String, listener: DownloadListener, warning: (String) -> Unit) {
        val task = getTask(url)
        // A null task or any other status, such as an error or a pause, goes to the else branch
        // and requests the download again under the url as its tag.
        when (task?.progress?.status) {
            Progress.LOADING -> warning("正在下载")
            // filePath is asserted non-null for a finished task.
            Progress.FINISH -> AppUtils.installApp(File(task.progress.filePath!!))
            else -> OkDownload.getInstance().request(url, url).fileName("$gid.apk").register(listener).start()
        }
    }
}

/*
 * Supplies coroutine blocks that fetch an APK with the shared OkHttp client and then install it.
 * Callers pass the block to a launch. The blocking copy runs on Dispatchers.IO, while the toasts
 * and the install run back in the caller's context.
 */
package com.generic.sa.data.http

import com.blankj.utilcode.util.AppUtils
import com.generic.sa.ext.toastShort
import com.generic.sa.utils.ZipCommentUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

/** Downloads url into file: into a part file first, so that only a whole download counts as there. */
private fun download(url: String, file: File) {
    val part = File(file.parentFile, file.name + ".part")
    // execute blocks, which is why the callers run download on Dispatchers.IO; use closes the
    // response whether or not the copy succeeds.
    HttpClientHelper.getClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
        if (!response.isSuccessful) throw java.io.IOException("HTTP ${response.code} for $url")
        // A failure mid-copy throws before the rename, so file is left as it was and only the part
        // file holds the partial bytes.
        part.outputStream().use { response.body!!.byteStream().copyTo(it) }
    }
    if (!part.renameTo(file)) throw java.io.IOException("cannot write $file")
}

/** Downloads a game's APK to cacheDir, then installs it as ApiHelper.downloadGame does with a file present. */
fun downloadGameTask(mUrl: String, cacheDir: File, isCanSplit: Boolean): suspend CoroutineScope.() -> Unit = {
    try {
        withContext(Dispatchers.IO) { download(mUrl, cacheDir) }
        toastShort("下载完成")
        if (isCanSplit) ZipCommentUtils.checkInstallApk(cacheDir)
        AppUtils.installApp(cacheDir)
    } catch (e: Exception) {
        toastShort("下载失败")
    }
}

/** Downloads the app's own APK to cacheDir and installs it. */
fun downloadAppTask(cacheDir: File): suspend CoroutineScope.() -> Unit = {
    try {
        withContext(Dispatchers.IO) { download(URL.REQUEST_URL + "download/app.apk", cacheDir) }
        toastShort("下载完成")
        AppUtils.installApp(cacheDir)
    } catch (e: Exception) {
        toastShort("下载失败")
    }
}

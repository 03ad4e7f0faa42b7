/*
 * Splash view model that, on creation, prepares an "apks" folder under the external cache, points
 * the downloader at it, and resumes queued downloads. It then fetches this channel's
 * download-control number, stores it in App.downloadControl, and requests banner control only for
 * values 1 to 3.
 */
package com.generic.sa.page.splash.v

import android.text.TextUtils
import com.generic.sa.App
import com.generic.sa.data.http.ApiHelper
import com.generic.sa.data.viewmodel.BaseViewModel
import com.lzy.okserver.OkDownload
import java.io.File

class SplashVM : BaseViewModel() {

    init {
        initDownloader()
        requestDownloadControl()
    }

    private fun initDownloader() {
        val downloadDir = File(App.app.externalCacheDir, "apks/")
        val downLoadPath = downloadDir.absolutePath
        if (!downloadDir.exists()) downloadDir.mkdir()
        // A core pool of three threads serves the downloader's tasks.
        OkDownload.getInstance().setFolder(downLoadPath).threadPool.corePoolSize = 3
        OkDownload.getInstance().startAll()
    }

    private fun requestDownloadControl() = launch({
        val url = "https://d1.gamesite.example/api/channel/api.php?api=read&channel=${App.channelId}"
        val json = ApiHelper.getMarketData(url).string()
        // Only a non-empty, all-digit body is used. For example, "2" stores 2 and requests banner
        // control, while "0" or "7" only stores the value.
        if (json.isNotEmpty() && TextUtils.isDigitsOnly(json)) {
            val downloadControl = json.toIntOrNull() ?: 0
            App.downloadControl.value = downloadControl
            if (downloadControl in 1..3) requestBannerControl()
        }
    })

    private fun requestBannerControl() = launch({ loadBannerControl() })

}

/*
 * Passes dvm up as the listener's tag. Each callback writes DVM's Compose state, so whatever shows
 * it recomposes.
 */
package com.generic.sa.net

import com.blankj.utilcode.util.AppUtils
import com.lzy.okserver.download.DownloadListener
import com.lzy.okserver.download.Progress
import java.io.File

/** Shows a download on DVM: its share done in progressState and its stage in textState. */
class DownloadListenerImpl(private val dvm: DVM) : DownloadListener(dvm) {
    override fun onStart(progress: Progress) {
        dvm.textState.value = "等待下载"
    }

    override fun onProgress(progress: Progress) {
        dvm.progressState.floatValue = progress.fraction
        // fraction runs from 0 to 1; 0.456 shows as 45%, because toInt truncates.
        dvm.textState.value = "${(progress.fraction * 100).toInt()}%"
    }

    override fun onError(progress: Progress) {
        dvm.textState.value = "下载失败"
    }

    override fun onFinish(file: File, progress: Progress) {
        // Forces a full bar even if the last progress report fell short of 1.
        dvm.progressState.floatValue = 1f
        dvm.textState.value = "安装游戏"
        AppUtils.installApp(file)
    }
}

/*
 * Holds Compose state for a game download button: a progress value and a label in textState. ready
 * stores the game id and, once per non-empty URL, sets the label and binds the shared listener if
 * DM already has a task for that URL. download asks DM to start the task with that same listener.
 * Any warning message, or a failure label, goes to textState.
 */
package com.generic.sa.net

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.lzy.okserver.download.DownloadListener

class DVM: ViewModel() {
    var progressState = mutableFloatStateOf(0.0f)
    var textState = mutableStateOf("兑换账号")
    var padding = 15f * 3f

    private var gameId = ""

    // remember
    private val rm by lazy {
        hashMapOf<String, Boolean>()
    }

    /**
     * Made lazily from this ViewModel, so bindTask and start both report to one listener.
     */
    private val dl: DownloadListener by lazy {
        DownloadListenerImpl(this)
    }

    fun ready(
        gid:String,
        url: String
    ) {
        gameId = gid
        if(!rm.containsKey(url) && url.isNotEmpty()) {
            // rm-add
            rm[url] = true
            val task = DM.getInstance().getTask(url)
            if(task == null) {
                textState.value = "下载游戏"
            } else {
                textState.value = "下载游戏"
                DM.getInstance().bindTask(url, dl)
            }

        }
    }

    fun download(
        gid: Int,
        url: String,
    ) {
        try {
            // An empty URL or a gid of 0 or less returns with no state change.
            if(url.isEmpty() || gid <= 0) {
                return
            }
            DM.getInstance().start(gid, url, dl, warning = { message ->
                textState.value = message
            })
        } catch (e: Exception) {
            // The download could not start: say so, as a failed download does
            textState.value = "下载失败"
        }
    }
}

/*
 * Collects picked image paths and publishes a topic, sending a plain request when no images exist
 * and otherwise compressing the images and uploading them with the same fields. selectImages
 * registers a MainActivity callback that appends picked paths to images, and requestTopicAdd reads
 * that list when it runs.
 */
package com.generic.sa.page.topic.vm

import android.util.Base64
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.generic.sa.MainActivity
import com.generic.sa.data.viewmodel.BaseViewModel
import com.generic.sa.ui.compressPics
import com.generic.sa.ui.selectImage
import java.io.File
import java.util.TreeMap

class PublishViewModel : BaseViewModel() {

    val images: SnapshotStateList<String> = mutableStateListOf<String>()

    fun selectImages() {
        MainActivity.onImageSelect = {
            freshImage(it)
        }
        // The picker gets a copy of the current paths as the already selected set.
        selectImage(selected = ArrayList(images))
    }

    private fun freshImage(img: ArrayList<String>) {
        images.addAll(img)
    }

    fun requestTopicAdd(gameId: Int, content: String, cb: () -> Unit) {
        val m = newMap()
        m["api"] = "park_add"
        m["typeid"] = "4"
        m["gameid"] = gameId.toString()
        // The text is sent as UTF-8 Base64 with no line breaks, so "hi" becomes "aGk=".
        m["content"] = Base64.encodeToString(content.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        if (images.isEmpty()) {
            launch(topicAddRequest(cb, m))
        } else {
            val ts = images.map {
            File(it)
        }
            // When compression reports failure, nothing is launched and cb is not called.
            compressPics(ts) {
                success, data ->
                if (success) {
                    // compressed pictures are sent as upload_pic1, upload_pic2, ...
                    val ups = TreeMap<String, File>()
                    data?.forEachIndexed { index, file ->
                        ups["upload_pic${index + 1}"] = file
                    }
                    launch(topicAddUpload(cb, m, ups))
                }
            }
        }
    }

}

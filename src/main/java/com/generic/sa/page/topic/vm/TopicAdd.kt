package com.generic.sa.page.topic.vm

import com.generic.sa.data.http.ApiHelper
import com.generic.sa.data.model.RR
import com.generic.sa.ext.toastShort
import java.io.File
import java.util.TreeMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Posts the topic of map (park_add); cb runs once the server took it. */
fun topicAddRequest(cb: () -> Unit, map: TreeMap<String, String>): suspend CoroutineScope.() -> Unit = {
    topicAdded(cb, withContext(Dispatchers.IO) { ApiHelper.doPost(map).string() })
}

/** Posts the topic of map with its pictures (upload_pic1, upload_pic2, ...); cb runs once the server took it. */
fun topicAddUpload(cb: () -> Unit, map: TreeMap<String, String>, files: TreeMap<String, File>): suspend CoroutineScope.() -> Unit = {
    topicAdded(cb, withContext(Dispatchers.IO) { ApiHelper.doPullPost(map, files).string() })
}

private fun topicAdded(cb: () -> Unit, json: String) {
    val rr = ApiHelper.fromJson<RR<Any>>(json)
    if (rr?.isOk() == true) cb() else toastShort(rr?.msg ?: "发布失败")
}

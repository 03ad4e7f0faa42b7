package com.generic.sa.page.topic.vm

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import com.generic.sa.data.http.ApiHelper
import com.generic.sa.data.viewmodel.BaseViewModel
import com.generic.sa.ext.toastShort
import com.generic.sa.page.main.home.m.Slider
import com.generic.sa.page.topic.m.GYGGameBean
import com.generic.sa.page.topic.m.GameTopicBean

/** The circles: their banner and games, a game's topics, and a topic's replies, likes and reports. */
class GYGViewModel : BaseViewModel() {
    val banner = mutableStateListOf<Slider>()
    val gameData = mutableStateListOf<GYGGameBean>()
    val topic = mutableStateListOf<GameTopicBean>()
    /** The topic whose replies the reply sheet shows; 0 for none. */
    val replyTid = mutableIntStateOf(0)
    val replyList = mutableStateListOf<GameTopicBean>()

    private suspend inline fun <reified T> request(api: String, vararg fields: Pair<String, String>) =
        ApiHelper.apiCall<T>(newMap().apply { this["api"] = api; putAll(fields) })

    fun requestBannerData() = launch({ fill(banner, request<List<Slider>>("gyg_banner")?.data) })

    fun requestGameTeam() = launch({ fill(gameData, request<List<GYGGameBean>>("game_team")?.data) })

    fun requestTopicList(gameId: Int) =
        launch({ fill(topic, request<List<GameTopicBean>>("topic_list", "gameid" to gameId.toString())?.data) })

    fun requestTopicReply() =
        launch({ fill(replyList, request<List<GameTopicBean>>("topic_reply_list", "tid" to replyTid.intValue.toString())?.data) })

    /** Sends a reply to the topic of replyTid; cb says whether the server took it. */
    fun requestApply(content: String, cb: (Boolean) -> Unit) = launch({
        val rr = request<GameTopicBean>("topic_reply", "tid" to replyTid.intValue.toString(), "content" to content)
        if (rr?.isOk() == true) {
            rr.data?.let { update(it) }
            requestTopicReply()
        } else {
            toastShort(rr?.msg)
        }
        cb(rr?.isOk() == true)
    }, { cb(false) })

    /** Likes the topic, or takes the like back; the list then shows what the server recorded. */
    fun requestLike(tid: Int) = launch({
        val rr = request<GameTopicBean>("topic_like", "tid" to tid.toString())
        rr?.data?.let { update(it) } ?: toastShort(rr?.msg)
    })

    /** Reports the topic. */
    fun requestWarningTopicList(gameId: Int, tid: Int?) = launch({
        val rr = request<Any>("topic_report", "gameid" to gameId.toString(), "tid" to (tid ?: 0).toString())
        toastShort(if (rr?.isOk() == true) "举报成功" else rr?.msg)
    })

    private fun update(bean: GameTopicBean) {
        val i = topic.indexOfFirst { it.tid == bean.tid }
        if (i >= 0) topic[i] = bean
    }
}

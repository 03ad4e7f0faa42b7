// Part of the server's replacement (see StubServer): the circles, the topics posted per game with
// their pictures, replies, likes and reports.
package com.generic.sa.stub

import java.util.Base64

class Community(private val state: State) {
    class Topic(val tid: Int, val gameid: Int, val uid: Int, val nickname: String, val time: Long, val content: String) {
        val pics = ArrayList<String>()
        val replies = ArrayList<Topic>()
        val likes = HashSet<Int>()
        val reports = HashSet<Int>()
    }

    private val topics = ArrayList<Topic>()
    /** The uploaded pictures by name, as /upload/NAME serves them. */
    val uploads = HashMap<String, ByteArray>()
    private var nextId = 1

    private fun topicOf(t: Topic, uid: Int?) = mapOf(
        "tid" to t.tid, "gameid" to t.gameid, "userNickname" to t.nickname, "userIcon" to "${state.base()}img/avatar${t.uid}.png",
        "releaseTime" to t.time, "content" to t.content, "pics" to t.pics.map { mapOf("highPicPath" to it) },
        "replyCount" to t.replies.size, "likeCount" to t.likes.size, "meLike" to if (uid != null && uid in t.likes) 1 else 0,
    )

    private fun topic(call: Call) = topics.firstOrNull { it.tid == call.int("tid") } ?: throw Refused("帖子不存在")

    fun register() = with(state) {
        state.seed("topics").forEachIndexed { i, element ->
            val t = element.asJsonObject
            topics.add(Topic(nextId++, t.get("gameid").asInt, 0, t.get("nickname").asString, now() - (10 - i) * 3600L, t.get("content").asString))
        }
        on("gyg_banner") {
            games.take(3).map { g ->
                mapOf("id" to g.get("gameid").asInt, "title" to g.get("gamename").asString, "data" to g.get("pic").asString,
                    "jumpTarget" to g.get("gameid").asInt.toString())
            }
        }
        on("game_team") {
            games.map { g ->
                val id = g.get("gameid").asInt
                mapOf("gameid" to id, "gamename" to g.get("gamename").asString, "gameicon" to g.get("gameicon").asString,
                    "count" to topics.count { it.gameid == id })
            }
        }
        on("topic_list") { call ->
            val uid = accounts.userOrNull(call)?.uid
            topics.filter { it.gameid == call.int("gameid") }.sortedWith(compareByDescending<Topic> { it.time }.thenByDescending { it.tid }).map { topicOf(it, uid) }
        }
        on("topic_reply_list") { call ->
            val uid = accounts.userOrNull(call)?.uid
            topic(call).replies.map { topicOf(it, uid) }
        }
        on("topic_reply") { call ->
            val user = accounts.user(call)
            val t = topic(call)
            val content = call["content"]?.trim() ?: ""
            if (content.isEmpty()) throw Refused("请输入回复内容")
            t.replies.add(Topic(nextId++, t.gameid, user.uid, user.nickname, now(), content))
            topicOf(t, user.uid)
        }
        on("topic_like") { call ->
            val user = accounts.user(call)
            val t = topic(call)
            if (!t.likes.remove(user.uid)) t.likes.add(user.uid)
            topicOf(t, user.uid)
        }
        on("topic_report") { call ->
            val user = accounts.user(call)
            topic(call).reports.add(user.uid)
            Answer("举报成功")
        }
        on("park_add") { call ->
            val user = accounts.user(call)
            val content = String(Base64.getDecoder().decode(call["content"] ?: ""), Charsets.UTF_8).trim()
            if (content.isEmpty()) throw Refused("请输入内容")
            val gameid = game(call.int("gameid")).get("gameid").asInt
            val t = Topic(nextId++, gameid, user.uid, user.nickname, now(), content)
            call.files.toSortedMap().forEach { (part, bytes) ->
                val name = "topic${t.tid}-$part.jpg"
                uploads[name] = bytes
                t.pics.add("${base()}upload/$name")
            }
            topics.add(t)
            topicOf(t, user.uid)
        }
    }
}

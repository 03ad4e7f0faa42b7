package com.generic.sa.page.topic.m

/** A topic posted in a game's circle, or a reply to one; meLike is 1 when this user liked it. */
data class GameTopicBean(
    var tid: Int? = null,
    var gameid: Int? = null,
    var userIcon: String? = null,
    var userNickname: String? = null,
    var releaseTime: Long? = null,
    var content: String? = null,
    var pics: List<TopicPic>? = null,
    var replyCount: Int? = null,
    var likeCount: Int? = null,
    var meLike: Int? = null,
)

/** A picture of a topic. */
data class TopicPic(var highPicPath: String? = null)

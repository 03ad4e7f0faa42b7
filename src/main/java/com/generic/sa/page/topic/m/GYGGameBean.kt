package com.generic.sa.page.topic.m

/** A game's circle: the game and how many topics it holds. */
data class GYGGameBean(
    var gameid: Int? = null,
    var gamename: String? = null,
    var gameicon: String? = null,
    var count: Int? = null,
)

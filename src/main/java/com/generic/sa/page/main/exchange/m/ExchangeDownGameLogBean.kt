package com.generic.sa.page.main.exchange.m

/** An exchange of a game's account: the game and when (logtime, seconds). */
data class ExchangeDownGameLogBean(
    var gameid: Int? = null,
    var gamename: String? = null,
    var gameicon: String? = null,
    var intro: String? = null,
    var integral: Int? = null,
    var logtime: String? = null,
)

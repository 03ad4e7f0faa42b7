package com.generic.sa.page.card.m

/** A game in the card center, with a summary of its gift cards. */
data class CardGame(
    var gameid: Int? = null,
    var gamename: String? = null,
    var gameicon: String? = null,
    var cardcontent: String? = null,
    var cardkucun: String? = null,
)

/** A card that the user claimed: its code and when. */
data class MyGameCardData(
    var cardid: Int = 0,
    var gamename: String? = null,
    var gameicon: String? = null,
    var card: String? = null,
    var gettime: Long? = null,
)

/** The card center's lists. */
class CardCenterData(
    var new: List<CardGame>? = null,
    var hot: List<CardGame>? = null,
    var list: List<CardGame>? = null,
)

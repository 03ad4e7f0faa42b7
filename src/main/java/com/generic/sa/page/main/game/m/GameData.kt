package com.generic.sa.page.main.game.m

import com.generic.sa.page.main.home.m.HomeGame

/** A game's detail as the server sends it: the game, its coupon summary and its gift cards. */
data class GameData(
    var gameid: Int? = null,
    var gamename: String? = null,
    var gameicon: String? = null,
    var gameSummary: String? = null,
    var intro: String? = null,
    var couponAmount: Int? = null,
    var couponNum: String? = null,
    var downurl: String? = null,
    var integral: Int? = null,
    var cardlist: List<Cardlist>? = null,
    var coupon: List<Coupon>? = null,
    var game: HomeGame? = null,
)

/** A gift card of a game; cardcode is set once the user has claimed it. */
data class Cardlist(
    var cardid: Int = 0,
    var gameid: Int? = null,
    var gamename: String? = null,
    var gameicon: String? = null,
    var cardname: String? = null,
    var cardcontent: String? = null,
    var cardcountall: String? = null,
    var cardkucun: String? = null,
    var endtime: String? = null,
    var cardcode: String? = null,
)

/** A coupon: amount off when useCdt is met, valid as expiry says, for the games of range. */
data class Coupon(
    var coupon_id: String? = null,
    var couponName: String? = null,
    var amount: Int? = null,
    var useCdt: String? = null,
    var expiry: String? = null,
    var range: String? = null,
    var state: Int? = null,
)

// Part of the server's replacement (see StubServer): games' details, gift cards, coupons, points
// with the daily sign-in, and exchanging a game's account.
package com.generic.sa.stub

import com.google.gson.JsonObject
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class Rewards(private val state: State) {
    private class Entry(val time: Long, val remark: String, val amount: Int)
    private class Taken(val couponId: String, val time: Long, val expiry: Long, var used: Boolean = false)
    private class Exchange(val gameid: Int, val time: Long, val spent: Int)
    private class Signs(var last: Long = -1, var streak: Int = 0, var total: Int = 0)

    private val zone = ZoneId.of("Asia/Shanghai")
    private val claims = HashMap<Int, MutableMap<Int, Pair<String, Long>>>()  // uid -> cardid -> (code, time), in claim order
    private val income = HashMap<Int, MutableList<Entry>>()
    private val spending = HashMap<Int, MutableList<Entry>>()
    private val coupons = HashMap<Int, MutableList<Taken>>()
    private val exchanges = HashMap<Int, MutableList<Exchange>>()
    private val signs = HashMap<Int, Signs>()

    private val cards get() = state.seed("cards").map { it.asJsonObject }
    private val couponSeed get() = state.seed("coupons").map { it.asJsonObject }
    private fun JsonObject.int(name: String) = get(name).asInt
    private fun JsonObject.str(name: String) = get(name).asString

    private fun day(time: Long) = Instant.ofEpochSecond(time).atZone(zone).toLocalDate().toEpochDay()
    private fun date(time: Long) = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(Instant.ofEpochSecond(time).atZone(zone))

    fun earn(user: User, amount: Int, remark: String) {
        user.integral += amount
        income.getOrPut(user.uid) { ArrayList() }.add(0, Entry(state.now(), remark, amount))
    }

    private fun spend(user: User, amount: Int, remark: String) {
        if (user.integral < amount) throw Refused("积分不足")
        user.integral -= amount
        spending.getOrPut(user.uid) { ArrayList() }.add(0, Entry(state.now(), remark, amount))
    }

    private fun remaining(card: JsonObject) = card.int("count") - claims.values.count { card.int("cardid") in it }

    private fun cardOf(card: JsonObject, user: User?) = mapOf(
        "cardid" to card.int("cardid"), "gameid" to card.int("gameid"), "cardname" to card.str("cardname"),
        "cardcontent" to card.str("cardcontent"), "cardcountall" to remaining(card).toString(),
        "cardcode" to user?.let { claims[it.uid]?.get(card.int("cardid"))?.first },
    )

    private fun couponsOf(gameid: Int) = couponSeed.filter { it.int("gameid") == 0 || it.int("gameid") == gameid }

    private fun rangeOf(coupon: JsonObject) =
        if (coupon.int("gameid") == 0) "全部游戏可用" else state.game(coupon.int("gameid")).get("gamename").asString + "可用"

    private fun couponOf(coupon: JsonObject, taken: Taken? = null) = mapOf(
        "coupon_id" to coupon.str("coupon_id"), "couponName" to coupon.str("coupon_name"), "amount" to coupon.int("amount"),
        "useCdt" to coupon.str("use_cdt"), "range" to rangeOf(coupon),
        "expiry" to if (taken != null) "有效期至${date(taken.expiry)}" else "领取后${coupon.int("valid_days")}天内有效",
        "state" to when { taken == null -> 0; taken.used -> 2; taken.expiry < state.now() -> 3; else -> 1 },
    )

    private fun cardGame(game: JsonObject): Map<String, Any?> {
        val own = cards.filter { it.int("gameid") == game.get("gameid").asInt }
        return mapOf("gameid" to game.get("gameid").asInt, "gamename" to game.get("gamename").asString, "gameicon" to game.get("gameicon").asString,
            "cardcontent" to own.joinToString("；") { it.str("cardcontent") }, "cardkucun" to own.sumOf { remaining(it) }.toString())
    }

    private fun <T> page(list: List<T>, call: Call): List<T> {
        val page = maxOf(1, call.int("page"))
        return list.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE)
    }

    private fun signData(user: User): Map<String, Any?> {
        val s = signs[user.uid] ?: Signs()
        val today = day(state.now())
        val signedToday = s.last == today
        val streak = if (s.last == today || s.last == today - 1) s.streak else 0
        // the coming days: today (when not signed yet) and the days after, each with its points
        val first = if (signedToday) 1 else 0
        val list = (0 until 5).map { i ->
            val time = state.now() + (first + i) * 86_400L
            val d = Instant.ofEpochSecond(time).atZone(zone).toLocalDate()
            mapOf("day_time" to "${d.monthValue}-${d.dayOfMonth}", "integral" to points(streak + 1 + i))
        }
        return mapOf("continued_days" to streak, "signed_days" to s.total, "signed_today" to signedToday, "sign_list" to list)
    }

    /** Points of the streak's n-th day: 10 more each day, 50 at most. */
    private fun points(n: Int) = minOf(10 * n, 50)

    fun register() = with(state) {
        on("game_detail") { call ->
            val game = game(call.int("gameid"))
            val id = game.get("gameid").asInt
            val user = accounts.userOrNull(call)
            val own = couponsOf(id)
            mapOf("gameid" to id, "gamename" to game.get("gamename").asString, "gameicon" to game.get("gameicon").asString,
                "gameSummary" to game.get("gameSummary").asString, "intro" to game.get("intro").asString,
                "downurl" to if (game.has("account")) null else game.get("downurl").asString,
                "integral" to game.get("integral").asInt,
                "couponAmount" to own.sumOf { it.int("amount") }, "couponNum" to own.size.toString(),
                "cardlist" to cards.filter { it.int("gameid") == id }.map { cardOf(it, user) },
                "coupon" to own.map { couponOf(it) })
        }
        on("get_card") { call ->
            val user = accounts.user(call)
            val card = cards.firstOrNull { it.int("cardid") == call.int("cardid") } ?: throw Refused("礼包不存在")
            val mine = claims.getOrPut(user.uid) { LinkedHashMap() }
            if (card.int("cardid") in mine) throw Refused("已领取过该礼包")
            if (remaining(card) <= 0) throw Refused("礼包已领完")
            mine[card.int("cardid")] = "GIFT-%d-%d-%04d".format(card.int("cardid"), user.uid, (state.now() % 10_000)) to state.now()
            cardOf(card, user)
        }
        on("card_center") {
            val games = state.games.filter { g -> cards.any { it.int("gameid") == g.get("gameid").asInt } }
            mapOf("new" to games.sortedByDescending { it.get("begintime").asLong }.take(3).map { cardGame(it) },
                "hot" to games.sortedByDescending { g -> claims.values.sumOf { m -> m.keys.count { id -> cards.first { it.int("cardid") == id }.int("gameid") == g.get("gameid").asInt } } }
                    .take(3).map { cardGame(it) },
                "list" to games.map { cardGame(it) })
        }
        on("my_card") { call ->
            val user = accounts.user(call)
            // claims are kept in the order made: the newest first, also within one second
            (claims[user.uid] ?: emptyMap()).entries.reversed().map { (id, claim) ->
                val card = cards.first { it.int("cardid") == id }
                val game = state.game(card.int("gameid"))
                mapOf("cardid" to id, "gamename" to game.get("gamename").asString + " " + card.str("cardname"),
                    "gameicon" to game.get("gameicon").asString, "card" to claim.first, "gettime" to claim.second)
            }
        }
        on("coupon_center") {
            couponSeed.map {
                mapOf("coupon_id" to it.str("coupon_id"), "coupon_name" to it.str("coupon_name"), "amount" to it.int("amount").toString(),
                    "use_cdt" to it.str("use_cdt"), "range" to rangeOf(it), "user_limit_count" to it.int("limit").toString())
            }
        }
        on("game_coupons") { call -> couponsOf(call.int("gameid")).map { couponOf(it) } }
        on("get_coupon") { call ->
            val user = accounts.user(call)
            val coupon = couponSeed.firstOrNull { it.str("coupon_id") == call["coupon_id"] } ?: throw Refused("优惠券不存在")
            val mine = coupons.getOrPut(user.uid) { ArrayList() }
            if (mine.count { it.couponId == coupon.str("coupon_id") } >= coupon.int("limit")) throw Refused("已领取过该优惠券")
            if (coupon.int("cost") > 0) spend(user, coupon.int("cost"), "兑换" + coupon.str("coupon_name"))
            val now = state.now()
            mine.add(0, Taken(coupon.str("coupon_id"), now, now + coupon.int("valid_days") * 86_400L))
            null
        }
        on("my_coupon") { call ->
            val user = accounts.user(call)
            val now = state.now()
            val list = (coupons[user.uid] ?: emptyList<Taken>()).filter {
                when (call.int("type")) {
                    2 -> it.used
                    3 -> !it.used && it.expiry < now
                    else -> !it.used && it.expiry >= now
                }
            }
            page(list, call).map { t -> couponOf(couponSeed.first { it.str("coupon_id") == t.couponId }, t) }
        }
        on("integral_list") { call ->
            val user = accounts.user(call)
            val list = (if (call.int("type") == 2) spending else income)[user.uid] ?: emptyList<Entry>()
            page(list, call).map { mapOf("add_time" to it.time, "remark" to it.remark, "amount" to it.amount) }
        }
        on("sign_data") { call -> signData(accounts.user(call)) }
        on("sign_in") { call ->
            val user = accounts.user(call)
            val s = signs.getOrPut(user.uid) { Signs() }
            val today = day(state.now())
            if (s.last == today) throw Refused("今天已签到")
            s.streak = if (s.last == today - 1) s.streak + 1 else 1
            s.last = today
            s.total++
            earn(user, points(s.streak), "每日签到")
            signData(user)
        }
        on("exchange_account") { call ->
            val user = accounts.user(call)
            val game = game(call.int("gameid"))
            if (!game.has("account")) throw Refused("该游戏不支持兑换账号")
            val id = game.get("gameid").asInt
            val now = state.now()
            // the best unused coupon of the game takes its amount off the price
            val coupon = (coupons[user.uid] ?: emptyList<Taken>()).filter { t ->
                !t.used && t.expiry >= now && couponsOf(id).any { it.str("coupon_id") == t.couponId }
            }.maxByOrNull { t -> couponSeed.first { it.str("coupon_id") == t.couponId }.int("amount") }
            val off = coupon?.let { t -> couponSeed.first { it.str("coupon_id") == t.couponId }.int("amount") } ?: 0
            val price = maxOf(0, game.get("integral").asInt - off)
            spend(user, price, "兑换" + game.get("gamename").asString + "账号")
            coupon?.used = true
            exchanges.getOrPut(user.uid) { ArrayList() }.add(0, Exchange(id, now, price))
            null
        }
        on("exchange_log") { call ->
            val user = accounts.user(call)
            (exchanges[user.uid] ?: emptyList<Exchange>()).map { e ->
                val game = state.game(e.gameid)
                mapOf("gameid" to e.gameid, "gamename" to game.get("gamename").asString, "gameicon" to game.get("gameicon").asString,
                    "intro" to game.get("intro").asString, "integral" to e.spent, "logtime" to e.time.toString())
            }
        }
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}

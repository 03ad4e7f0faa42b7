// Part of the server's replacement (see StubServer): its state and the answer to each call.
package com.generic.sa.stub

import com.google.gson.JsonArray
import com.google.gson.JsonObject

class State(private val server: StubServer) {
    fun base() = server.base

    private val seed: JsonObject = server.gson.fromJson(
        State::class.java.getResourceAsStream("seed.json")!!.reader(Charsets.UTF_8), JsonObject::class.java
    )

    /** The seed's games with their addresses on this server. */
    val games: List<JsonObject> = seed.getAsJsonArray("games").map { element ->
        element.asJsonObject.deepCopy().apply {
            val id = get("gameid").asInt
            addProperty("gameicon", "${server.base}img/icon$id.png")
            addProperty("pic", "${server.base}img/pic$id.png")
            (1..3).forEach { addProperty("screenshot$it", "${server.base}img/shot$id-$it.png") }
            addProperty("downurl", "${server.base}download/$id.apk")
        }
    }

    fun game(id: Int) = games.firstOrNull { it.get("gameid").asInt == id } ?: throw Refused("游戏不存在")

    /** What the app stores of a game (HomeGame): the seed's game without its server-only fields. */
    private fun homeGame(game: JsonObject) = game.deepCopy().apply { remove("typeIds"); remove("downurl"); remove("gameSummary") }

    private val handlers = HashMap<String, (Call) -> Any?>()

    /** The server's clock, in seconds; the control call /clock moves it on. */
    var clockOffset = 0L
    fun now() = System.currentTimeMillis() / 1000 + clockOffset

    val accounts = Accounts(this)
    val rewards = Rewards(this)
    val community = Community(this)

    fun seed(name: String): JsonArray = seed.getAsJsonArray(name)
    fun seedString(name: String): String = seed.get(name).asString

    fun on(api: String, handler: (Call) -> Any?) {
        handlers[api] = handler
    }

    /** The data of the answer to call; throws Refused for a refusal. */
    @Synchronized
    fun answer(call: Call): Any? = (handlers[call.api] ?: throw Refused("未知接口 ${call.api}"))(call)

    init {
        on("get_extend_data") { call ->
            when (call["eid"]) {
                "145" -> mapOf("slider" to seed.getAsJsonArray("banners").map { banner ->
                    banner.asJsonObject.deepCopy().apply { addProperty("data", "${server.base}img/banner${get("id").asInt}.png") }
                })
                "144" -> mapOf("slider" to seed.getAsJsonArray("ads").mapIndexed { i, ad ->
                    ad.asJsonObject.deepCopy().apply { addProperty("pic", "${server.base}img/ad$i.png") }
                })
                else -> throw Refused("数据不存在")
            }
        }
        on("game_recommend") {
            mapOf("list" to (0..13).associate { group ->
                "num_id_$group" to JsonArray().apply {
                    games.filter { g -> g.getAsJsonArray("typeIds").any { it.asInt == group } }.forEach { add(homeGame(it)) }
                }
            })
        }
        on("banner_control") { seed.get("bannerUrl").asString }
        accounts.register()
        rewards.register()
        community.register()
    }
}

/*
 * Loads a game's detail into gameData and claims its gift cards, both through ApiHelper.
 */
package com.generic.sa.page.main.game.vm

import androidx.compose.runtime.mutableStateOf
import com.generic.sa.data.http.ApiHelper
import com.generic.sa.data.viewmodel.BaseViewModel
import com.generic.sa.ext.toastShort
import com.generic.sa.page.main.game.m.Cardlist
import com.generic.sa.page.main.game.m.GameData

/** A game's detail with its gift cards, and claiming a card. */
class GameViewModel : BaseViewModel() {
    val gameData = mutableStateOf<GameData?>(null)

    fun gameDetail(gameId: Int) = launch({
        val map = newMap()
        map["api"] = "game_detail"
        map["gameid"] = gameId.toString()
        // A failed call stores null, so pages that match on the game id show nothing fetched.
        gameData.value = ApiHelper.apiCall<GameData>(map)?.data
    })

    /** Claims the card; the server keeps it for the account, so the detail is read again. */
    fun getCard(cardid: Int) = launch({
        val map = newMap()
        map["api"] = "get_card"
        map["cardid"] = cardid.toString()
        val rr = ApiHelper.apiCall<Cardlist>(map)
        toastShort(if (rr?.isOk() == true) "领取成功" else rr?.msg)
        // The detail is read again after every attempt, whether it succeeded or not, for the game
        // currently held. With no game held, nothing is reloaded.
        gameData.value?.gameid?.let { gameDetail(it) }
    }, { toastShort("领取失败") })
}

/*
 * Holds the record of account exchanges and performs an exchange through ApiHelper, moving to the
 * success page when it succeeds.
 */
package com.generic.sa.page.main.exchange.vm

import androidx.compose.runtime.mutableStateListOf
import com.generic.sa.App
import com.generic.sa.data.http.ApiHelper
import com.generic.sa.data.viewmodel.BaseViewModel
import com.generic.sa.ext.toastShort
import com.generic.sa.page.main.exchange.m.ExchangeDownGameLogBean
import com.generic.sa.page.main.game.m.GameData
import com.generic.sa.page.user.m.isLogin
import com.generic.sa.page.user.m.refreshUserInfo
import com.generic.sa.route.PageRoute
import com.generic.sa.route.jump
import com.github.pelmetia.compose.router.BackStack

/** Exchanging a game's account for points, and the record of the exchanges. */
class ExchangeViewModel : BaseViewModel() {
    val record = mutableStateListOf<ExchangeDownGameLogBean>()

    fun requestExchangeLogs() = launch({
        val map = newMap()
        map["api"] = "exchange_log"
        fill(record, ApiHelper.apiCall<List<ExchangeDownGameLogBean>>(map)?.data)
    })

    /** Spends the game's points on its account; the exchange ends on GameAccountOk, in the detail page's place. Needs a login. */
    fun exchangeAccount(bs: BackStack<PageRoute>, game: GameData) {
        // Without a login no request is sent, and the login page opens instead.
        if (!App.vm.account.value.isLogin()) {
            jump(bs, PageRoute.Login)
            return
        }
        launch({
            val map = newMap()
            map["api"] = "exchange_account"
            // A game without an id is sent as 0.
            map["gameid"] = (game.gameid ?: 0).toString()
            val rr = ApiHelper.apiCall<Any>(map)
            if (rr?.isOk() == true) {
                refreshUserInfo(newMap())
                // The game is stored on the route first. replace then swaps out the detail page,
                // so going back does not return to it.
                PageRoute.GameAccountOk.game = game
                bs.replace(PageRoute.GameAccountOk)
            } else {
                // A refused exchange only shows the server's message and stays on the page.
                toastShort(rr?.msg)
            }
        }, { toastShort("兑换失败") })
    }
}

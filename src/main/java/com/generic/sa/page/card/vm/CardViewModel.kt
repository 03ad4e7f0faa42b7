/*
 * Loads the gift card pages' lists into snapshot lists that the screens observe. Each request
 * starts from newMap, so the token and the channel always go along. Failures are dropped by the
 * default onError.
 */
package com.generic.sa.page.card.vm

import androidx.compose.runtime.mutableStateListOf
import com.generic.sa.data.http.ApiHelper
import com.generic.sa.data.viewmodel.BaseViewModel
import com.generic.sa.page.card.m.CardCenterData
import com.generic.sa.page.card.m.CardGame
import com.generic.sa.page.card.m.MyGameCardData

class CardViewModel : BaseViewModel() {
    val newList = mutableStateListOf<CardGame>()
    val hotList = mutableStateListOf<CardGame>()
    val list = mutableStateListOf<CardGame>()
    val myGameCardData = mutableStateListOf<MyGameCardData>()

    fun requestCardData() = launch({
        val map = newMap()
        map["api"] = "card_center"
        // A reply without data leaves all three lists as they were.
        ApiHelper.apiCall<CardCenterData>(map)?.data?.let {
            fill(newList, it.new)
            fill(hotList, it.hot)
            fill(list, it.list)
        }
    })

    /** The cards that the logged-in user claimed. */
    fun requestMyCard() = launch({
        val map = newMap()
        map["api"] = "my_card"
        // Null data makes fill empty the list.
        fill(myGameCardData, ApiHelper.apiCall<List<MyGameCardData>>(map)?.data)
    })
}

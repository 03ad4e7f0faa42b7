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
        ApiHelper.apiCall<CardCenterData>(map)?.data?.let {
            newList.clear()
            newList.addAll(it.new ?: emptyList())
            hotList.clear()
            hotList.addAll(it.hot ?: emptyList())
            list.clear()
            list.addAll(it.list ?: emptyList())
        }
    })

    /** The cards that the logged-in user claimed. */
    fun requestMyCard() = launch({
        val map = newMap()
        map["api"] = "my_card"
        val cards = ApiHelper.apiCall<List<MyGameCardData>>(map)?.data ?: emptyList()
        myGameCardData.clear()
        myGameCardData.addAll(cards)
    })
}

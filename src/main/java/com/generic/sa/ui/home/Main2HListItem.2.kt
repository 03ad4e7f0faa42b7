package com.generic.sa.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.generic.sa.page.main.home.m.HomeGame
import com.generic.sa.route.PageRoute
import com.github.pelmetia.compose.router.BackStack

class Main2HListItem(
    private val list: List<HomeGame>,
    private val bs: BackStack<PageRoute>
) {
    @Composable
    operator fun LazyItemScope.invoke(i: Int) {
        // i must be a valid index into list; the game is set on GameDetail before the route is
        // pushed.
        val game = list[i]
        Main2VerticalItem(game) {
            PageRoute.GameDetail.setInfo(game)
            bs.push(PageRoute.GameDetail)
        }
    }
}

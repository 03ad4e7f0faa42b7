/*
 * Renders the game at lazy-list index i from a plain list as a card. On tap it stores that game on
 * the detail route and pushes the route.
 */
package com.generic.sa.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.generic.sa.page.main.home.m.HomeGame
import com.generic.sa.route.PageRoute
import com.github.pelmetia.compose.router.BackStack

class Main2HList2Item(
    private val list: List<HomeGame>,
    private val bs: BackStack<PageRoute>
) {
    @Composable
    operator fun LazyItemScope.invoke(i: Int) {
        // An index past the end of the list throws.
        val game = list[i]
        Main2CardItem2(game) {
            PageRoute.GameDetail.setInfo(game)
            bs.push(PageRoute.GameDetail)
        }
    }
}

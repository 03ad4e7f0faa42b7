/*
 * Draws one game from a fixed list as a cell in a lazy row, by index: HomeGoodsItem shows the
 * game, an 8 dp horizontal gap follows, and a tap opens the game's detail route.
 */
package com.generic.sa.page.main.home.v

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.generic.sa.page.main.home.m.HomeGame
import com.generic.sa.route.PageRoute
import com.github.pelmetia.compose.router.BackStack

class TodayNewOnlineItem(
    private val gameList: List<HomeGame>,
    private val backStack: BackStack<PageRoute>,
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        with(scope) {
            // The index must be within gameList's bounds, or the list lookup throws.
            val game = gameList[index]
            // The lambda is remembered per game and back stack, so recomposition reuses it.
            // setInfo runs before push so the route already holds this game when it is pushed.
            val onClick = remember(game, backStack) {
                {
                    PageRoute.GameDetail.setInfo(game)
                    backStack.push(PageRoute.GameDetail)
                }
            }
            HomeGoodsItem(
                bean = game,
                jump = onClick,
            )
            Spacer(modifier = Modifier.width(8.dp))
        }
    }

}

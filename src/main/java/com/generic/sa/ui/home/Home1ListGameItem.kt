/*
 * Draws the game at a given index of a shared observable list as a vertical row; tapping it opens
 * the game detail page through the back stack.
 */
package com.generic.sa.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.generic.sa.page.main.home.m.HomeGame
import com.generic.sa.route.PageRoute
import com.github.pelmetia.compose.router.BackStack

class Home1ListGameItem(
    private val list: SnapshotStateList<HomeGame>,
    private val bs: BackStack<PageRoute>,
    ) {


    @Composable
    fun invoke(items: LazyItemScope,index:Int) {
        val game = list[index]
        // Keyed on game and bs, so the lambda is rebuilt only when either changes; setInfo runs
        // before push, so the game is handed to the route before the route is pushed.
        val onClick  = remember(game,bs){ {
            PageRoute.GameDetail.setInfo(game)
            bs.push(PageRoute.GameDetail)

        }  }

        Main1VerticalItem(game,onClick)

    }

}

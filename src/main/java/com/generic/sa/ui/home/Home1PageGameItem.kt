/*
 * Draws one game from a shared observable list as a Main1HItem, chosen by an index fixed at
 * construction; a tap hands the game to the detail route and pushes it.
 */
package com.generic.sa.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.generic.sa.page.main.home.m.HomeGame
import com.generic.sa.route.PageRoute
import com.github.pelmetia.compose.router.BackStack

class Home1PageGameItem( private val list: SnapshotStateList<HomeGame>,
                         private val  index : Int,
                         private val bs: BackStack<PageRoute>,
    ) {

    @Composable
    fun invoke(scope: LazyItemScope) {
       // The list is read on each composition, so changes to it show here, but an index past the
       // end throws.
       val game = list[index]
        val onClick = remember (game,bs){ {
            PageRoute.GameDetail.setInfo(game)
            bs.push(PageRoute.GameDetail)
        }}
        Main1HItem(game,onClick)

    }

}

/*
 * Draws one cell of a game grid as a Main1HItem by mapping a column index and a row number into
 * the shared game list; a tap stores the game on the detail route and pushes it.
 */
package com.generic.sa.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.generic.sa.page.main.home.m.HomeGame
import com.generic.sa.route.PageRoute
import com.github.pelmetia.compose.router.BackStack

class Home1PageGridGameItem( private val list: SnapshotStateList<HomeGame>,
                             private val  index : Int,
                             private val row :Int,
                             private val bs: BackStack<PageRoute>,
) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        // Rows hold four games and begin after the first four, so index 2 in row 1 reads position
        // 2+4*2 = 10.
        val game = list[index+4*(row+1)]
        val onClick = remember (game,bs){ {
            PageRoute.GameDetail.setInfo(game)
            bs.push(PageRoute.GameDetail)
        }}
        Main1HItem(
            game,onClick
        )


    }

}

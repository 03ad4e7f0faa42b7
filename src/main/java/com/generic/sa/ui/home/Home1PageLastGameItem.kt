/*
 * Draws a game counted from the end of the shared list as a Main1HItem, with the same
 * tap-to-detail behaviour as the other game items.
 */
package com.generic.sa.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.generic.sa.page.main.home.m.HomeGame
import com.generic.sa.route.PageRoute
import com.github.pelmetia.compose.router.BackStack

class Home1PageLastGameItem(
    private val list: SnapshotStateList<HomeGame>,
    private val  index : Int,
    private val bs: BackStack<PageRoute>,
    ) {

    @Composable
    fun invoke(scope: LazyItemScope) {
        // Index 0 is the last game; with 10 games, index 3 reads position 6. An index at or above
        // size goes negative and throws.
        val game = list[list.size-1-index]
        val onClick = remember (game,bs){ {
            PageRoute.GameDetail.setInfo(game)
            bs.push(PageRoute.GameDetail)
        }}

        Main1HItem(game,onClick)

    }

}

/*
 * Shows one game, read at a fixed offset into the list, and opens its detail page when it is
 * tapped.
 */
package com.generic.sa.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.generic.sa.page.main.home.m.HomeGame
import com.generic.sa.route.PageRoute
import com.github.pelmetia.compose.router.BackStack

class HomePage2GameItem(
    private val list2: SnapshotStateList<HomeGame>,
    private val index: Int,
    private val bs: BackStack<PageRoute>
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // The game is read eight places past the index, so index 0 shows list2[8] and the list
        // must hold at least index + 9 games.
        val game = list2[index + 8]
        Main2HItem1(game) {
            // The game is stored on the route before the route is pushed.
            PageRoute.GameDetail.setInfo(game)
            bs.push(PageRoute.GameDetail)
        }
    }
}

/*
 * Renders the currently selected game from a shared list as one lazy-list card, and opens the
 * detail page when it is tapped. Because the selection is a MutableIntState, changing it elsewhere
 * recomposes this card.
 */
package com.generic.sa.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.generic.sa.page.main.home.m.HomeGame
import com.generic.sa.route.PageRoute
import com.github.pelmetia.compose.router.BackStack

class Home3GameItem(
    private val list1: SnapshotStateList<HomeGame>,
    private val index: MutableIntState,
    private val bs: BackStack<PageRoute>
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Throws if the shared index is outside the list, so whoever changes the index must keep
        // it in range.
        val game = list1[index.intValue]
        Main3CardItem1(game) {
            // Reads the selection at click time, not the game shown at composition
            PageRoute.GameDetail.setInfo(list1[index.intValue])
            bs.push(PageRoute.GameDetail)
        }
    }
}

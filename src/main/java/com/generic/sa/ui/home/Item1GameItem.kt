/*
 * Shows a game from the list, offset past its first four entries, with Main2HItem1. A click loads
 * that game into GameDetail before pushing it.
 */
package com.generic.sa.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.generic.sa.page.main.home.m.HomeGame
import com.generic.sa.route.PageRoute
import com.github.pelmetia.compose.router.BackStack

class Item1GameItem(val games:SnapshotStateList<HomeGame>,val index: Int,val backStack: BackStack<PageRoute>){
    @Composable
    fun LazyItemScope.Content(){
        // An index of 0 shows games[4], so the list must hold at least index+5 entries.
        val game = games[index + 4 ]
        Main2HItem1(game){
            PageRoute.GameDetail.setInfo(game)
            backStack.push(PageRoute.GameDetail)
        }
    }
}

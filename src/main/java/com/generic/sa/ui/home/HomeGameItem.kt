/*
 * Draws one game from a later, row-based section of the home list with Main2HItem2. A click opens
 * GameDetail for that game.
 */
package com.generic.sa.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.generic.sa.page.main.home.m.HomeGame
import com.generic.sa.route.PageRoute
import com.github.pelmetia.compose.router.BackStack

class HomeGameItem(val games:SnapshotStateList<HomeGame>,val index: Int,val row:Int,val backStack: BackStack<PageRoute>){
    @Composable
    fun LazyItemScope.Content(){
        // Skips the first 16 games, then steps four per row. For example, index 1 in row 2 reads
        // games[1+4+12+2*4] = games[25], which throws if the list is shorter.
        val game = games[index+ 4 + 12 + row*4 ]
        Main2HItem2(game) {
            PageRoute.GameDetail.setInfo(game)
            backStack.push(PageRoute.GameDetail)
        }
    }

}

/*
 * Shows games counted from the end of the shared list with Main2HItem2. A click opens GameDetail
 * for the shown game.
 */
package com.generic.sa.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.generic.sa.page.main.home.m.HomeGame
import com.generic.sa.route.PageRoute
import com.github.pelmetia.compose.router.BackStack

class ReversedGameItem(val games:SnapshotStateList<HomeGame>,val index: Int,val backStack: BackStack<PageRoute>){
    @Composable
    fun LazyItemScope.Content(){
        // Counts from the end: with 10 games, index 0 reads games[9] and index 9 reads games[0].
        // An index at or past size gives a negative position and throws.
        val game = games[games.size -1 - index]
        Main2HItem2(game) {
            PageRoute.GameDetail.setInfo(game)
            backStack.push(PageRoute.GameDetail)
        }
    }
}

/*
 * Shows the game at the given index of the shared list as a card. A click stores that game on the
 * GameDetail route and then pushes the route.
 */
package com.generic.sa.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.generic.sa.page.main.home.m.HomeGame
import com.generic.sa.route.PageRoute
import com.github.pelmetia.compose.router.BackStack

class CardGameItem(val games:SnapshotStateList<HomeGame>,val index: Int,val backStack: BackStack<PageRoute>){
    @Composable
    fun LazyItemScope.Content(){
        val game = games[index ]
        Main2CardItem(game) {
            // The game is set on GameDetail before the push, so the route already holds it when it
            // lands on the stack.
            PageRoute.GameDetail.setInfo(game)
            backStack.push(PageRoute.GameDetail)
        }
    }
}

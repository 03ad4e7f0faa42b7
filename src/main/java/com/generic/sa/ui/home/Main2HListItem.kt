/*
 * Wraps a plain game list for two uses. Content hands every game after the first two to
 * Main2HList. invoke draws a single game by absolute index as a vertical item that opens
 * GameDetail on click.
 */
package com.generic.sa.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.generic.sa.page.main.home.m.HomeGame
import com.generic.sa.route.PageRoute
import com.github.pelmetia.compose.router.BackStack

class Main2HListItem(val games: List<HomeGame>, val backStack: BackStack<PageRoute>){
    @Composable
    fun LazyItemScope.Content(){
        // With exactly two games this sublist is empty; with fewer it throws.
        Main2HList(games.subList(2,games.size),backStack)
    }

    @Composable
    operator fun LazyItemScope.invoke(i: Int) {
        // i indexes the whole list, not the sublist that Content passes on.
        val game = games[i]
        Main2VerticalItem(game) {
            PageRoute.GameDetail.setInfo(game)
            backStack.push(PageRoute.GameDetail)
        }
    }
}

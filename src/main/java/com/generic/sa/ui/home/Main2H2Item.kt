/*
 * Passes only the first two games of the shared list to Main2H2, together with the back stack used
 * for navigation.
 */
package com.generic.sa.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.generic.sa.page.main.home.m.HomeGame
import com.generic.sa.route.PageRoute
import com.github.pelmetia.compose.router.BackStack

class Main2H2Item(val games:SnapshotStateList<HomeGame>,val backStack: BackStack<PageRoute>){
    @Composable
    fun LazyItemScope.Content(){
        // subList(0,2) throws if fewer than two games are present.
        Main2H2(games.subList(0,2),backStack)
    }
}

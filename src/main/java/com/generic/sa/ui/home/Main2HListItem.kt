package com.generic.sa.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.generic.sa.page.main.home.m.HomeGame
import com.generic.sa.route.PageRoute
import com.github.pelmetia.compose.router.BackStack

class Main2HListItem(val games:SnapshotStateList<HomeGame>,val backStack: BackStack<PageRoute>){
    @Composable
    fun LazyItemScope.Content(){
        // Starts after the first two games. Fewer than two throws, and exactly two gives an empty
        // list.
        Main2HList(games.subList(2,games.size),backStack)
    }
}

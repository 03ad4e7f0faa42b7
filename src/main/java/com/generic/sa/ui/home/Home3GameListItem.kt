/*
 * Adapts Main3CardItem2 as an indexed lazy-list item, rendering the game at position i with the
 * BackStack.
 */
package com.generic.sa.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.generic.sa.page.main.home.m.HomeGame
import com.generic.sa.route.PageRoute
import com.github.pelmetia.compose.router.BackStack

class Home3GameListItem(
    private val list2: SnapshotStateList<HomeGame>,
    private val bs: BackStack<PageRoute>
) {
    @Composable
    operator fun LazyItemScope.invoke(i: Int) {
        // An index past the end throws, so the item count must not exceed the list size.
        Main3CardItem2(list2[i], bs)
    }
}

/*
 * Shows games 12 to 15 of the list as one group, and renders nothing until the list holds sixteen.
 */
package com.generic.sa.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.generic.sa.page.main.home.m.HomeGame
import com.generic.sa.route.PageRoute
import com.github.pelmetia.compose.router.BackStack

class HomePage2GameRow(
    private val list2: SnapshotStateList<HomeGame>,
    private val bs: BackStack<PageRoute>
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // With 15 games, subList(12, 16) would throw, which is why the size check is needed; the
        // end index is exclusive, so the group has four items.
        if (list2.size >= 16) {
            Main2HList2(bs, list2.subList(12, 16))
        }
    }
}

/*
 * Renders one game row of a lazy list: the game at the given index in the shared list, followed by
 * a divider of height 15.
 */
package com.generic.sa.page.topic.v

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.generic.sa.page.topic.m.GYGGameBean
import com.generic.sa.route.PageRoute
import com.generic.sa.ui.components.HLine
import com.github.pelmetia.compose.router.BackStack

class GameItemsContent(private val list: SnapshotStateList<GYGGameBean>, private val bs: BackStack<PageRoute>) {

    @Composable
    operator fun invoke(items: LazyItemScope, index: Int) {
        // The index reads straight from the snapshot list, so it must be within bounds or the
        // lookup throws.
        GameTopicItem(list[index], bs)
        HLine(15)
    }
}

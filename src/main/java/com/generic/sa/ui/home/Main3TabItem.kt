/*
 * Renders one selectable tab per game, and all the tabs share one MutableIntState as the
 * selection.
 */
package com.generic.sa.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.generic.sa.page.main.home.m.HomeGame

class Main3TabItem(
    private val index: MutableIntState,
    private val list: SnapshotStateList<HomeGame>
) {
    @Composable
    operator fun LazyItemScope.invoke(i: Int) {
        // A tab is selected only when its own index equals the shared value, so setting the value
        // to i selects that tab and deselects every other tab on recomposition.
        Main3SelectedItem(
            i == index.intValue,
            list[i],
            { index.intValue = i },
        )
    }
}

/*
 * Draws a row of 6 dp circular dots under a pager whose pages are shifted by one from the items.
 * The row recomposes as pagerState.currentPage changes.
 */
package com.generic.sa.banner.library

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** One dot per item; the dot of the page on screen (pager page 1 is item 0) takes activeColor. */
@Composable
fun HorizontalPagerIndicator(pagerState: PagerState, pageCount: Int, activeColor: Color, inactiveColor: Color) {
    // An empty or negative count draws nothing, which also keeps mod below from dividing by zero.
    if (pageCount <= 0) return
    // mod keeps the index between 0 and pageCount - 1. With 3 items, page 0 gives 2, page 1 gives
    // 0 and page 4 gives 0.
    val active = (pagerState.currentPage - 1).mod(pageCount)
    Row(Modifier.padding(6.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        repeat(pageCount) {
            Box(Modifier.size(6.dp).background(if (it == active) activeColor else inactiveColor, CircleShape))
        }
    }
}

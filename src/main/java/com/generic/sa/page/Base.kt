/*
 * Builds a full-screen lazy column whose sticky header keeps the status bar and title bar, both
 * tinted with c, pinned while scrolling. The title bar's callback pops bs.
 */
package com.generic.sa.page

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.generic.sa.route.PageRoute
import com.generic.sa.ui.components.CommonTitleBar
import com.generic.sa.ui.components.StatusBar
import com.github.pelmetia.compose.router.BackStack

@Composable
fun NormalBasePage(
    bs: BackStack<PageRoute>,
    title: String,
    c: Color,
    vararg children: @Composable () -> Unit,
) {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        stickyHeader {
            StatusBar(c)
            CommonTitleBar(title, c) {
                bs.pop()
            }
        }
        // All children sit in one item, so they compose together in the order passed instead of as
        // separate lazy items.
        item {
            children.forEach {
                it()
            }
        }
    }
}

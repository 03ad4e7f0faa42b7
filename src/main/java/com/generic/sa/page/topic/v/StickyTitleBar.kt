/*
 * Builds a lazy list header of status bar, a titled bar whose back action pops the back stack, and
 * a divider beneath.
 */
package com.generic.sa.page.topic.v

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.generic.sa.route.PageRoute
import com.generic.sa.ui.components.CommonTitleBar
import com.generic.sa.ui.components.HLine
import com.generic.sa.ui.components.StatusBar
import com.github.pelmetia.compose.router.BackStack

class StickyTitleBar(private val bs: BackStack<PageRoute>) {

    @Composable
    operator fun invoke(stickyHeader: LazyItemScope) {
        StatusBar()
        CommonTitleBar("逛一逛") {
            // Pops the current route off the shared back stack.
            bs.pop()
        }
        HLine()
    }
}

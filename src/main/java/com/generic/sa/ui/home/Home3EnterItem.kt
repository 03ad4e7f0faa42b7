/*
 * Adapts MainEnter3 into a lazy-list item, passing the fixed argument 3 along with the BackStack
 * it was built with.
 */
package com.generic.sa.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.generic.sa.route.PageRoute
import com.github.pelmetia.compose.router.BackStack

class Home3EnterItem(private val bs: BackStack<PageRoute>) {
    @Composable
    operator fun LazyItemScope.invoke() {
        MainEnter3(3, bs)
    }
}

/*
 * Places the MainEnter3 entry block in a lazy-list row, passing it the fixed argument 2 and the
 * back stack.
 */
package com.generic.sa.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.generic.sa.route.PageRoute
import com.github.pelmetia.compose.router.BackStack

class MainEnterItem(val backStack: BackStack<PageRoute>){
    @Composable
    fun LazyItemScope.Content(){
        MainEnter3(2,backStack)
    }
}

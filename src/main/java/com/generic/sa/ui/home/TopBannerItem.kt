/*
 * Shows the TopBanner1 component as a lazy-list row, handing it the shared back stack.
 */
package com.generic.sa.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.generic.sa.route.PageRoute
import com.generic.sa.ui.components.TopBanner1
import com.github.pelmetia.compose.router.BackStack

class TopBannerItem(val backStack: BackStack<PageRoute>){
    @Composable
    fun LazyItemScope.Content(){
        TopBanner1(backStack)
    }
}

/*
 * Wraps TopBanner1 as a lazy-list item, so a list builder can emit the banner by invoking an
 * instance inside an item scope.
 */
package com.generic.sa.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.generic.sa.route.PageRoute
import com.generic.sa.ui.components.TopBanner1
import com.github.pelmetia.compose.router.BackStack

class Home3BannerItem(private val bs: BackStack<PageRoute>) {

    @Composable
    operator fun LazyItemScope.invoke() {
        TopBanner1(bs)
    }

}

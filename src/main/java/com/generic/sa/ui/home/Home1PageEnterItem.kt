/*
 * Fills a lazy list slot with the MainEnter3 entry section in variant 1 and shares the page back
 * stack with it; scope goes unused.
 */
package com.generic.sa.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.generic.sa.route.PageRoute
import com.github.pelmetia.compose.router.BackStack

class Home1PageEnterItem(
    private val bs: BackStack<PageRoute>,
    ) {

    @Composable
    fun invoke(scope: LazyItemScope) {
        MainEnter3(variant = 1, stack = bs)

    }


}

/*
 * Hands the back stack and HomeViewModel to Main1HList, so one lazy list slot shows that list;
 * scope is not used.
 */
package com.generic.sa.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.generic.sa.page.main.home.vm.HomeViewModel
import com.generic.sa.route.PageRoute
import com.github.pelmetia.compose.router.BackStack

class Home1PageListItem(
    private val bs: BackStack<PageRoute>,
    private val vm : HomeViewModel,
    ) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        Main1HList(bs,vm)
    }

}

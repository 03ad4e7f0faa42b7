/*
 * Puts the TopBanner1 banner into a lazy list slot and passes the back stack along; the scope
 * argument is not read.
 */
package com.generic.sa.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.generic.sa.route.PageRoute
import com.generic.sa.ui.components.TopBanner1
import com.github.pelmetia.compose.router.BackStack

class Home1PageBannerItem(
    private val bs: BackStack<PageRoute>,

    ) {


    @Composable
    fun invoke(scope: LazyItemScope) {
        TopBanner1(bs)
    }

}

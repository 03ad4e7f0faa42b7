/*
 * Renders the first ad of the list as a lazy-list item and routes its tap by the ad's page type,
 * either to in-app navigation or to a browser.
 */
package com.generic.sa.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.generic.sa.MainActivity
import com.generic.sa.page.main.home.m.ADSlider
import com.generic.sa.route.PageRoute
import com.generic.sa.route.jumpAction
import com.github.pelmetia.compose.router.BackStack

class HomePage2SliderItem(
    private val ads: SnapshotStateList<ADSlider>,
    private val bs: BackStack<PageRoute>
) {


    @Composable
    operator fun LazyItemScope.invoke() {
        // Only ads[0] is ever shown, and an empty list throws here, so the item must be emitted
        // only after an ad has loaded.
        val ad = ads[0]
        Main1ADItem(
            ad,
            false
        ) {
            // Only "openBrowser" hands the raw target to MainActivity.jumpBrowser; "url" and every
            // other type go through jumpAction, with a null target replaced by an empty string.
            when (ad.page_type) {
                "url" -> {
                    jumpAction(bs, ad.jump_target ?: "")
                }

                "openBrowser" -> {
                    MainActivity.jumpBrowser(ad.jump_target)
                }

                else -> {
                    jumpAction(bs, ad.jump_target ?: "")
                }
            }
        }

    }
}

/*
 * Shows the first slider of a shared ad list as a home-page ad item, and chooses what a tap does
 * from that slider's page_type.
 */
package com.generic.sa.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.generic.sa.MainActivity
import com.generic.sa.page.main.home.m.ADSlider
import com.generic.sa.route.PageRoute
import com.generic.sa.route.jumpAction
import com.github.pelmetia.compose.router.BackStack

class Home1PageAdItem(
    private val ads: SnapshotStateList<ADSlider>,
    private val bs: BackStack<PageRoute>,
    ) {
    //广告
    @Composable
    fun invoke(scope: LazyItemScope) {
        // Only the first entry is used; an empty list makes this index throw.
        val slider = ads[0]
        // openBrowser passes jump_target, possibly null, to MainActivity.jumpBrowser; url and
        // every other type go through jumpAction with null replaced by an empty string.
        val onClick  = remember(slider,bs) { { when (slider.page_type) {
            "url" -> {
                jumpAction(bs,slider.jump_target?:"")
            }
            "openBrowser" -> {
                MainActivity.jumpBrowser(slider.jump_target)
            }
            else -> {
                jumpAction(bs,slider.jump_target?:"")
            }
        } } }
        Main1ADItem(slider,action = onClick)
    }


}

/*
 * Renders one ad from a shared slider list for a grid row, with the same tap routing as the single
 * home ad: openBrowser opens the browser, and any other page_type goes through jumpAction.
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

class Home1PageGridAdItem(
    private val ads: SnapshotStateList<ADSlider>,
    private val row: Int,
    private val bs: BackStack<PageRoute>,
    ) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        // Row r reads slider r+1, so index 0 is skipped; e.g. row 0 shows ads[1], and the list
        // needs at least row+2 entries or this throws.
        val slider = ads[row+1]
        val onClick  = remember(slider,bs) { {
            when (slider.page_type) {
                "url" -> {
                    jumpAction(bs, slider.jump_target ?: "")
                }

                "openBrowser" -> {
                    // jump_target is passed as is, null included, while the other branches
                    // substitute an empty string.
                    MainActivity.jumpBrowser(slider.jump_target)
                }

                else -> {
                    jumpAction(bs, slider.jump_target ?: "")
                }
            }
        }
        }
        Main1ADItem(slider,action = onClick)


    }
}

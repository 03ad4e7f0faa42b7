/*
 * Renders one ad slider as a lazy-list row and routes its click. A slider is picked from the
 * shared list by row and drawn with Main1ADItem. Its page_type then decides whether the jump goes
 * through the back stack or out to the browser.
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

class AdSliderItem(val ads:SnapshotStateList<ADSlider>,val row: Int,val backStack: BackStack<PageRoute>){
    @Composable
    fun LazyItemScope.Content(){
        // Reads one past row, so row 0 shows ads[1] and the list must hold at least row+2 entries.
        val slider = ads[row+1]
        Main1ADItem(slider, false) {
            // "url" and any unknown page_type both go through jumpAction, with a null jump_target
            // passed as an empty string. Only "openBrowser" bypasses the back stack.
            when(slider.page_type){
                "url"->{
                    jumpAction(backStack,slider.jump_target?: "")
                }
                "openBrowser"->{
                    MainActivity.jumpBrowser(slider.jump_target)
                }
                else->{
                    jumpAction(backStack,slider.jump_target?: "")
                }
            }
        }

    }
}

/*
 * Wraps HomeSectionTitle with the R.string.shangpinxinxi text as a composable function object.
 */
package com.generic.sa.page.game.v

import androidx.compose.runtime.Composable
import com.generic.sa.R
import com.generic.sa.page.main.home.v.HomeSectionTitle

class GameDetailShangpinTitle : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        HomeSectionTitle(R.string.shangpinxinxi)
    }
}

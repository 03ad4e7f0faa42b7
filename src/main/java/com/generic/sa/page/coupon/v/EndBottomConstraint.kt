package com.generic.sa.page.coupon.v

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * Pins an element's end 16dp inside the parent's end and its bottom 9dp above the parent's bottom.
 */
val EndBottomConstraint: ConstrainScope.() -> Unit = {
    end.linkTo(parent.end, margin = 16.dp)
    bottom.linkTo(parent.bottom, margin = 9.dp)
}

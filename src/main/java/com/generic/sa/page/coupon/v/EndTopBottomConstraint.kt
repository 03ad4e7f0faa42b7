package com.generic.sa.page.coupon.v

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * Pins an element 24dp from the parent's end and centers it vertically by linking its top and
 * bottom.
 */
val EndTopBottomConstraint: ConstrainScope.() -> Unit = {
    end.linkTo(parent.end, margin = 24.dp)
    top.linkTo(parent.top)
    bottom.linkTo(parent.bottom)
}

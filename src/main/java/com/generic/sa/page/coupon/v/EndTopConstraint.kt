package com.generic.sa.page.coupon.v

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Pins an element to the parent's top-end corner with no margins.
 */
val EndTopConstraint: ConstrainScope.() -> Unit = {
    end.linkTo(parent.end)
    top.linkTo(parent.top)
}

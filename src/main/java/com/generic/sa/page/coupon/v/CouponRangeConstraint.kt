/*
 * A constraint lambda for a coupon's range text. c5 must come from the same ConstraintLayout, and
 * the top and bottom links together center the item at the default bias of 0.5.
 */
package com.generic.sa.page.coupon.v

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

/**
 * Places the item 8dp from the parent's start and centers it vertically between the guide line and
 * c5's top.
 */
internal class CouponRangeConstraint(
    private val guideLine: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val c5: ConstrainedLayoutReference
) : ((ConstrainScope) -> Unit) {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        start.linkTo(parent.start, margin = 8.dp)
        top.linkTo(guideLine)
        bottom.linkTo(c5.top)
    }
}

/*
 * Built once with the guide line and applied to each item through constrainAs. Because top and
 * bottom are both linked, the item sits centered in that band at the default bias.
 */
package com.generic.sa.page.coupon.v

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

/**
 * Places the item 8dp from the parent's end, vertically between the guide line and the parent's
 * bottom.
 */
internal class CouponWrapConstraint(private val guideLine: ConstraintLayoutBaseScope.HorizontalAnchor) :
    ((ConstrainScope) -> Unit) {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        end.linkTo(parent.end, margin = 8.dp)
        top.linkTo(guideLine)
        bottom.linkTo(parent.bottom)
    }
}

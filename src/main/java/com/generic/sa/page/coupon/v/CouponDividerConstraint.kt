/*
 * A reusable constraint lambda for the coupon divider: passed to constrainAs, it pins the item's
 * top to the horizontal guide line it was built with.
 */
package com.generic.sa.page.coupon.v

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

internal class CouponDividerConstraint(
    private val guideLine: ConstraintLayoutBaseScope.HorizontalAnchor
) :
    ((ConstrainScope) -> Unit) {
    /**
     * Sets only the top edge; no horizontal or bottom constraint is applied here.
     */
    override fun invoke(scope: ConstrainScope) = with(scope) {
        top.linkTo(guideLine)
    }
}

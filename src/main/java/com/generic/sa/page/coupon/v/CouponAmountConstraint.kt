/*
 * Constraint block for the amount text, which spans vertically from the parent top down to the
 * guideline it is given and starts where the reference c1 ends.
 */
package com.generic.sa.page.coupon.v

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

internal class CouponAmountConstraint(
    private val guideLine: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val c1: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(anchor = scope.parent.top)
        scope.bottom.linkTo(anchor = guideLine)
        scope.start.linkTo(anchor = c1.end)
    }
}

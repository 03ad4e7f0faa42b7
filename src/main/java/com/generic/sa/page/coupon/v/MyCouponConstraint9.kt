/*
 * Centers an element horizontally over c2 by tying its start and end to c2's edges, and vertically
 * between the parent's top and bottom.
 */
package com.generic.sa.page.coupon.v

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class MyCouponConstraint9(private val c2 :ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(c2.start)
        scope.end.linkTo(c2.end)
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}

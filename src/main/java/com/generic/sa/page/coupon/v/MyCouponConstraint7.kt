/*
 * Centers an element horizontally over c1 by linking both its start and end to c1's edges, and
 * vertically within the parent's full height.
 */
package com.generic.sa.page.coupon.v

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class MyCouponConstraint7(private val c1 :ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(c1.start)
        scope.end.linkTo(c1.end)
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}

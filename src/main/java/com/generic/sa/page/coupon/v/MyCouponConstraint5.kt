/*
 * Applied as a constraint block, it stretches an element from c1's end to c3's end and centers it
 * vertically between the parent's top and bottom.
 */
package com.generic.sa.page.coupon.v

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class MyCouponConstraint5(private val c1 :ConstrainedLayoutReference,private val c3 :ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(c1.end)
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.end.linkTo(c3.end)
    }
}

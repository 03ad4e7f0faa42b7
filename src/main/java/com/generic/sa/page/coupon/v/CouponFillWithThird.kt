/*
 * Constraint block aligning an element's start and end with thirdRef and linking its top and
 * bottom to the parent's, centering it vertically there.
 */
package com.generic.sa.page.coupon.v

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CouponFillWithThird(private val thirdRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(thirdRef.start)
        scope.end.linkTo(thirdRef.end)
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}

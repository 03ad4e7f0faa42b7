/*
 * Constraint block pinning an element's bottom and start to firstRef's bottom and start, placing
 * it at that element's bottom-start corner.
 */
package com.generic.sa.page.coupon.v

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CouponAnchorToFirst(private val firstRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(firstRef.bottom)
        scope.start.linkTo(firstRef.start)
    }
}

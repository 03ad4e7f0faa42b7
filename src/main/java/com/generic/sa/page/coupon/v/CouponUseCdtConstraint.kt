/*
 * Places the usage-condition tag 8dp after reference c2's end, with its top and bottom linked to
 * c2's so it is centred on it.
 */
package com.generic.sa.page.coupon.v

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CouponUseCdtConstraint(
    private val c2: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(anchor = c2.end, margin = 8.dp)
        scope.top.linkTo(anchor = c2.top)
        scope.bottom.linkTo(anchor = c2.bottom)
    }

}

/*
 * Places the ¥ symbol: its baseline and end are tied to reference c2, and its start sits 8dp in
 * from the parent's start.
 */
package com.generic.sa.page.coupon.v

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CouponPriceSymbolConstraint(
    private val c2: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.baseline.linkTo(anchor = c2.baseline)
        scope.end.linkTo(anchor = c2.start)
        scope.start.linkTo(anchor = scope.parent.start, margin = 8.dp)
    }
}

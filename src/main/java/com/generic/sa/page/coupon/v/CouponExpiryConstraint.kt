/*
 * A constraint lambda for a coupon's expiry text; it keeps c4, so every call links to the bottom
 * of that same item.
 */
package com.generic.sa.page.coupon.v

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Places the item 8dp from the parent's start, vertically between c4's bottom and the parent's
 * bottom.
 */
internal class CouponExpiryConstraint(private val c4: ConstrainedLayoutReference) :
    ((ConstrainScope) -> Unit) {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        start.linkTo(parent.start, margin = 8.dp)
        // With both top and bottom linked, the default bias centers the item between c4 and the
        // parent's bottom.
        top.linkTo(c4.bottom)
        bottom.linkTo(parent.bottom)
    }
}

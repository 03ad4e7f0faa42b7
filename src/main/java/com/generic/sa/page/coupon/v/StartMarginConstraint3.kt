package com.generic.sa.page.coupon.v

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * Places an element's start 8dp after the parent's start, identical to StartMarginConstraint2.
 */
val StartMarginConstraint3: ConstrainScope.() -> Unit = {
    start.linkTo(parent.start, margin = 8.dp)
}

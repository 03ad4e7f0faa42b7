package com.generic.sa.page.coupon.v

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * Places an element's start 8dp after the parent's start, the same rule as the two numbered
 * variants.
 */
val StartMarginConstraint: ConstrainScope.() -> Unit = {
    start.linkTo(parent.start, margin = 8.dp)
}

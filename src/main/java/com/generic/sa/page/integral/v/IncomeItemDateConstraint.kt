/*
 * Pins the date text to the parent's start edge and 8 dp above its bottom, and leaves its top and
 * end unconstrained.
 */
package com.generic.sa.page.integral.v

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object IncomeItemDateConstraint : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start)
            bottom.linkTo(parent.bottom, 8.dp)
        }
    }

}

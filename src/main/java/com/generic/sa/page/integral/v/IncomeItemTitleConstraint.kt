/*
 * Pins the title text to the parent's start edge and 8 dp below its top, and leaves its bottom and
 * end unconstrained.
 */
package com.generic.sa.page.integral.v

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object IncomeItemTitleConstraint : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start)
            top.linkTo(parent.top, 8.dp)
        }
    }

}

/*
 * Places the icon against the parent's end edge and centres it vertically by linking both its top
 * and its bottom to the parent.
 */
package com.generic.sa.page.integral.v

import androidx.constraintlayout.compose.ConstrainScope

internal object IncomeItemIconConstraint : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }

}

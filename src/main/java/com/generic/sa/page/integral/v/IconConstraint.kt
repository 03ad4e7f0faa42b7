/*
 * Constraint block that pins an element to the parent's end edge and centres it vertically between
 * top and bottom.
 */
package com.generic.sa.page.integral.v

import androidx.constraintlayout.compose.ConstrainScope

internal object IconConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}

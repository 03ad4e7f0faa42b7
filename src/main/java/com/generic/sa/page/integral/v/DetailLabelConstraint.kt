/*
 * Aligns a view's bottom and start edges with those of the given reference, so both share a
 * bottom-start corner, while the view's top and end stay unconstrained.
 */
package com.generic.sa.page.integral.v

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class DetailLabelConstraint(
    private val c1: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            bottom.linkTo(c1.bottom)
            start.linkTo(c1.start)
        }
    }

}

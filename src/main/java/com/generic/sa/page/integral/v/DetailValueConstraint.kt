/*
 * Aligns a view's bottom and start edges with those of the given reference, the same rule as
 * DetailLabelConstraint but anchored to the reference held here.
 */
package com.generic.sa.page.integral.v

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class DetailValueConstraint(
    private val c2: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            bottom.linkTo(c2.bottom)
            start.linkTo(c2.start)
        }
    }

}

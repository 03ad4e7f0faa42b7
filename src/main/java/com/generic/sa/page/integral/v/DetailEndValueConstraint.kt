/*
 * Pins a view to the parent's start, top and bottom, so it spans the parent's full height, and
 * ends it at the start edge of the given reference.
 */
package com.generic.sa.page.integral.v

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class DetailEndValueConstraint(
    private val c2: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            end.linkTo(c2.start)
        }
    }

}

/*
 * Constraint block that centres a composable horizontally in its parent and lines its top edge up
 * with the given reference's top edge, with no margin.
 */
package com.generic.sa.page.integral.v

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CenterTopConstraints(
    private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        constraint.apply {
            centerHorizontallyTo(parent)
            top.linkTo(reference.top)
        }
    }
}

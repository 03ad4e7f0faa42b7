/*
 * Constraint block that centres a composable horizontally in its parent and places its top edge 52
 * dp below the given reference's top edge.
 */
package com.generic.sa.page.integral.v

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CenterTopOffsetConstraints(
    private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        constraint.apply {
            centerHorizontallyTo(parent)
            top.linkTo(reference.top, margin = 52.dp)
        }
    }
}

/*
 * Constraint block that spans a composable across the parent's width and places it below the
 * reference. It stretches the composable's height to fill the space down to 20 dp above the
 * parent's bottom.
 */
package com.generic.sa.page.integral.v

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ReferenceBelowConstraints(
    private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        constraint.apply {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom, margin = 20.dp)
            top.linkTo(reference.bottom)
            height = Dimension.fillToConstraints
        }
    }
}

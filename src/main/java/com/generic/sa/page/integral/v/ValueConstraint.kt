package com.generic.sa.page.integral.v

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ValueConstraint(private val iconReference: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    /**
     * Centred vertically like the icon and ends 4dp before the icon's start edge, so the icon must
     * belong to the same scope.
     */
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.end.linkTo(iconReference.start, margin = 4.dp)
    }
}

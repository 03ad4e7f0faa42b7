/*
 * Pins an element between the reference's start and end edges and stretches it between parent top
 * and bottom, same linking as LinkToFirstRef.
 */
package com.generic.sa.page.integral.v

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class LinkToSecondRef(private val reference: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(reference.start)
            end.linkTo(reference.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}

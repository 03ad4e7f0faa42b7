/*
 * Places a ConstraintLayout child below c1, with its start and end linked to c1's so it spans c1's
 * width, and vertically between c1's bottom and the parent's bottom.
 */
package com.generic.sa.page.topic.v

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class TopicGridClassicConstraint4(private val c1: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(c1.start)
            top.linkTo(c1.bottom)
            bottom.linkTo(parent.bottom)
            end.linkTo(c1.end)
        }

    }
}

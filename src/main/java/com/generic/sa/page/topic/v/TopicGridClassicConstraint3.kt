/*
 * Places a ConstraintLayout child horizontally between c2's end and the parent's end, and
 * vertically between c1's top and bottom, which keeps it in c1's row; the constructor takes c2
 * before c1.
 */
package com.generic.sa.page.topic.v

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class TopicGridClassicConstraint3(
    private val c2: ConstrainedLayoutReference,
    private val c1: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(c2.end)
            top.linkTo(c1.top)
            bottom.linkTo(c1.bottom)
            end.linkTo(parent.end)
        }

    }
}

/*
 * Places a ConstraintLayout child in c2's column and c4's row: its start and end link to c2's
 * start and end, and its top and bottom link to c4's top and bottom, centring it in both spans.
 */
package com.generic.sa.page.topic.v

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class TopicGridClassicConstraint5(
    private val c2: ConstrainedLayoutReference,
    private val c4: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(c2.start)
            top.linkTo(c4.top)
            bottom.linkTo(c4.bottom)
            end.linkTo(c2.end)
        }

    }
}

/*
 * Places a ConstraintLayout child under c3's column and level with c4: its start and end link to
 * c3's start and end, and its top and bottom link to c4's top and bottom, centring it in both
 * spans.
 */
package com.generic.sa.page.topic.v

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class TopicGridClassicConstraint6(
    private val c3: ConstrainedLayoutReference,
    private val c4: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(c3.start)
            top.linkTo(c4.top)
            bottom.linkTo(c4.bottom)
            end.linkTo(c3.end)
        }

    }
}

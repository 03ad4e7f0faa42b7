/*
 * Constraint block for the first grid tile, given to constrainAs: it pins the tile to the parent's
 * top and start, above gl4 and before gl2.
 */
package com.generic.sa.page.topic.v

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class TopicGridConstraint1(
    private val gl4: ConstrainedLayoutReference,
    private val gl2: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(gl4.top)
        scope.end.linkTo(gl2.start)
    }
}

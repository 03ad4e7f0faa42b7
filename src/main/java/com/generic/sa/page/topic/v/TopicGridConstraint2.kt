package com.generic.sa.page.topic.v

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class TopicGridConstraint2(
    private val gl1: ConstrainedLayoutReference,
    private val gl3: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    /**
     * The tile stays on gl1's row by sharing its top and bottom, and it lies between gl1 and gl3.
     */
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(gl1.end)
        scope.top.linkTo(gl1.top)
        scope.bottom.linkTo(gl1.bottom)
        scope.end.linkTo(gl3.start)
    }
}

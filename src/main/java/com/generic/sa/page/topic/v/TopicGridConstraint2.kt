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
    override fun invoke(topic: ConstrainScope) {
        topic.start.linkTo(gl1.end)
        topic.top.linkTo(gl1.top)
        topic.bottom.linkTo(gl1.bottom)
        topic.end.linkTo(gl3.start)
    }
}

package com.generic.sa.page.integral.v

import androidx.constraintlayout.compose.ConstrainScope

internal object IconConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.end.linkTo(constrainAs.parent.end)
        // Linking both top and bottom to the parent centres the icon vertically.
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}

/*
 * Centres the amount text vertically in the parent and ends it 4 dp before the icon's start edge,
 * so it sits just before the icon.
 */
package com.generic.sa.page.integral.v

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class IncomeItemAmountConstraint(
    private val icon: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            end.linkTo(icon.start, 4.dp)
        }
    }

}

/*
 * Gives the points layouts named pieces. Each constraint helper passes one layout reference to a
 * constraint builder. sideEffectAction and ConstraintSideEffect hand the card's state holders and
 * channel to the code that fills them. The click handlers switch tabs or sign in through
 * IntegralViewModel. The holders arrive typed as Any or Unit and are retyped by unchecked casts,
 * so the same objects reach the ConstraintLayout side.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.generic.sa.page.integral.v

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.RawConstraintSet
import com.generic.sa.page.integral.vm.IntegralViewModel
import kotlinx.coroutines.channels.Channel

// The constraints, clicks and effects that the points layouts name.

internal fun constrainBox1(rules: ConstrainedLayoutReference) = ReferenceAboveConstraints(rules)
internal fun constrainBox2(streak: ConstrainedLayoutReference) = ReferenceBelowConstraints(streak)
internal fun constrainDivider(rules: ConstrainedLayoutReference) = CenterTopOffsetConstraints(rules)
internal fun constrainRow(rules: ConstrainedLayoutReference) = CenterTopConstraints(rules)

/** Publishes the sign-in card's constraints after each composition. */
internal fun sideEffectAction(scope: ConstraintLayoutScope, start: MutableState<Any>, end: MutableState<Any>, channel: Channel<Unit>) =
    CaptureConstraintSet(scope, start as MutableState<RawConstraintSet?>, end as MutableState<RawConstraintSet?>, channel as Channel<RawConstraintSet>)

/**
 * This is the same handover as sideEffectAction, but for nullable holders. With erased generics
 * these casts never fail at this point, whatever the holders contain.
 */
internal fun ConstraintSideEffect(
    scope: ConstraintLayoutScope,
    start: MutableState<Any?>,
    end: MutableState<Any?>,
    channel: Channel<Any>,
) = ConstraintSetUpdater(scope, start as MutableState<RawConstraintSet?>, end as MutableState<RawConstraintSet?>, channel as Channel<RawConstraintSet>)

/** Signs in for today. */
internal fun onSignClick(vm: IntegralViewModel): () -> Unit = { vm.sign() }

internal fun TitleLeftConstraint(tab: ConstrainedLayoutReference) = LinkToFirstRef(tab)
internal fun TitleRightConstraint(tab: ConstrainedLayoutReference) = LinkToSecondRef(tab)
internal fun IncomeLabelConstraint(out: ConstrainedLayoutReference) = CenterTopConstraints(out)
internal fun OutLabelConstraint(income: ConstrainedLayoutReference) = CenterTopConstraints(income)

/** Shows the income tab and loads it. */
internal class OnIncomeClick(private val vm: IntegralViewModel, private val isLeft: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        // When isLeft is the state returned by vm.isIncome(), it must change first, because
        // integralList reads it to pick the tab, page and list.
        isLeft.value = true
        vm.integralList()
    }
}

/** Shows the spending tab and loads it. */
internal class OnOutClick(private val vm: IntegralViewModel, private val isLeft: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        // The same order applies here, so the spending list is the one loaded.
        isLeft.value = false
        vm.integralList()
    }
}

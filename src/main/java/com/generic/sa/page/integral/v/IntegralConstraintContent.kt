/*
 * Builds a two-tab header (income and expense labels) inside a ConstraintLayout scope. The isLeft
 * state picks the bold C2 tab, where a gradient line is drawn. It also picks the C9 tab that gets
 * a clickable area. Each composition writes contentTracker, resets the scope and recreates every
 * reference and constraint. After composition, a remembered CaptureConstraintSet snapshots the
 * rebuilt constraints into start, end or the channel. The click handlers receive vm and the same
 * isLeft state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PARAMETER_TYPE_ARGUMENT")

package com.generic.sa.page.integral.v

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import com.generic.sa.page.integral.vm.IntegralViewModel
import com.generic.sa.ui.theme.C2
import com.generic.sa.ui.theme.C9

import kotlinx.coroutines.channels.Channel

internal class IntegralConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val vm: IntegralViewModel,
    private val isLeft: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // Only the first marking sticks, so a source already set elsewhere is never overwritten
        // here.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // Clears constraints from the previous pass so this rebuild starts empty; otherwise
        // earlier references would stay in the captured set.
        scope.reset()

        with(scope) {
            // Six references are created each pass, though each branch below constrains only some
            // of them.
            val (incomeTabRef, outTabRef, incomeIndRef, outIndRef, leftConstraintRef, rightConstraintRef) = scope.createRefs()

            // Spread chain splits the width between the two labels, e.g. each centered in its
            // half.
            scope.createHorizontalChain(incomeTabRef, outTabRef, chainStyle = ChainStyle.Spread)

            // Only one gradient line exists at a time, attached to the selected tab's label.
            if (isLeft.value) {
                GradientTitleLine(Modifier.constrainAs(leftConstraintRef, TitleLeftConstraint(incomeTabRef)))
            } else {
                GradientTitleLine(Modifier.constrainAs(rightConstraintRef, TitleRightConstraint(outTabRef)))
            }

            // The two labels swap color and weight together, so exactly one looks selected for any
            // isLeft value.
            Text(
                "我的收入",
                modifier = Modifier.constrainAs(incomeTabRef, IncomeLabelConstraint(outTabRef)),
                color = if (isLeft.value) C2 else C9,
                fontSize = 15.sp,
                fontWeight = if (isLeft.value) FontWeight.Bold else FontWeight.Normal,
                lineHeight = 15.sp
            )

            Text(
                "我的支出",
                modifier = Modifier.constrainAs(outTabRef, OutLabelConstraint(incomeTabRef)),
                color = if (isLeft.value) C9 else C2,
                fontSize = 15.sp,
                fontWeight = if (isLeft.value) FontWeight.Normal else FontWeight.Bold,
                lineHeight = 15.sp
            )

            // Click area sits over the tab that is not selected
            if (!isLeft.value) {
                // A full-height 100dp box centered on the income label; tapping it calls
                // OnIncomeClick with the view model and isLeft.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(100.dp)
                        .constrainAs(incomeIndRef, LinkToFirstRef(incomeTabRef))
                        .clickable(onClick = OnIncomeClick(vm, isLeft))
                )
            } else {
                // Mirror of the branch above: the box centers on the expense label and calls
                // OnOutClick instead.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(100.dp)
                        .constrainAs(outIndRef, LinkToSecondRef(outTabRef))
                        .clickable(onClick = OnOutClick(vm, isLeft))
                )
            }
        }

        // Keyed on scope and channel, so one capture object survives recompositions and is
        // replaced only when either changes.
        val captureAction = remember(scope, channel) {
            CaptureConstraintSet(scope, start, end, channel)
        }
        // SideEffect runs after each successful composition, so every rebuild of constraints is
        // captured once applied.
        SideEffect(captureAction)
    }
}

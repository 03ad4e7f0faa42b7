/*
 * Builds a three-label coupon tab header inside a caller-supplied ConstraintLayout scope, where
 * the value in tab picks which label is bold, which label gets the gradient indicator bar and
 * which labels get a click area. Each pass clears the scope, re-creates nine references, spreads
 * the three labels across the width as a chain and constrains every child through rule helpers.
 * After the composition is applied, a side effect copies the scope's container into a raw
 * constraint set. The first copy seeds both start and end, and later copies are sent to the
 * channel. The file-level suppressions allow calls into ConstraintLayout's internal members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PARAMETER_TYPE_ARGUMENT")

package com.generic.sa.page.coupon.v

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.RawConstraintSet

import com.generic.sa.page.coupon.vm.CouponViewModel
import com.generic.sa.ui.theme.C2
import com.generic.sa.ui.theme.C9

import kotlinx.coroutines.channels.Channel

/**
 * Expects the same scope, states and channel on every recomposition, because the start/end seeding
 * below only happens once if those states keep their values between passes.
 */
@Composable
private fun MyCouponConstraintContent(
    vm: CouponViewModel,
    tab: MutableIntState,
    scope: ConstraintLayoutScope,
    channel: Channel<ConstraintSet>,
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    start: MutableState<ConstraintSet?>,
    end: MutableState<ConstraintSet?>
) {
    // Mark that the content of this ConstraintLayout was recomposed
    contentTracker.value = Unit
    // Only an Unknown source is overwritten, so a source already recorded elsewhere is kept, and
    // this pass just notes that content composition ran.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    with(scope) {
        // Clears what the previous pass declared, so the refs and constraints created next belong
        // to this pass alone.
        reset()
        // There are nine refs: three labels, three click areas and three indicator bars. On any
        // pass only some of them are attached to a composable, depending on tab.
        val (iUnused, iUsed, iExpired, iAreaA, iAreaB, iAreaC, iLineA, iLineB, iLineC) = createRefs()
        /*      构造链，链1未使用，链2已使用，链3已过期       */
        createHorizontalChain(iUnused, iUsed, iExpired, chainStyle = ChainStyle.Spread)
        // At most one of these three blocks runs: tab 1, 2 or 3 draws a 40×8 dp gradient bar tied
        // to the matching label, and any other tab value draws no bar.
        if (tab.intValue == 1) {
            // tab line
            Box(
                modifier = Modifier
                    .width(40.dp)
                    .height(8.dp)
                    .background(
                        brush = Brush.linearGradient(colors = listOf(Color(0xFFFF9B28), Color(0xABFFC628), Color.Transparent)),
                        shape = RoundedCornerShape(4.dp)
                    )
                    // start 分隔线
                    .constrainAs(iLineA) {
                        tab1Control(this, iUnused)
                    },
            )
        }
        if (tab.intValue == 2) {
            // tab line
            Box(
                modifier = Modifier
                    .width(40.dp)
                    .height(8.dp)
                    .background(
                        brush = Brush.linearGradient(colors = listOf(Color(0xFFFF9B28), Color(0xABFFC628), Color.Transparent)),
                        shape = RoundedCornerShape(4.dp)
                    )
                    // center 分隔线
                    .constrainAs(iLineB) {
                        tab2Control(this, iUsed)
                    }
            )
        }
        if (tab.intValue == 3) {
            // tab line
            Box(
                modifier = Modifier
                    .width(40.dp)
                    .height(8.dp)
                    .background(
                        brush = Brush.linearGradient(colors = listOf(Color(0xFFFF9B28), Color(0xABFFC628), Color.Transparent)),
                        shape = RoundedCornerShape(4.dp)
                    )
                    // end 分隔线
                    .constrainAs(iLineC) {
                        tab3Control(this, iExpired)
                    }
            )
        }

        // unusedLabel
        Text(
            text = "未使用",
            // 未使用 选项
            modifier = Modifier.constrainAs(iUnused) {
                // Each label hands its chain neighbours to its rule helper, in the chain order
                // unused, used, expired. The label whose position equals tab gets C2 and bold, and
                // the others get C9 and normal weight.
                unusedLabelRule(this, iUsed)
            },
            color = if (tab.intValue == 1) {
                C2
            } else {
                C9
            },
            fontSize = 15.sp,
            fontWeight = if (tab.intValue == 1) FontWeight.Bold else FontWeight.Normal,
            lineHeight = 15.sp
        )
        // usedLabel
        Text(
            text = "已使用",
            // 已使用 选项
            modifier = Modifier.constrainAs(iUsed) {
                usedLabelRule(this, iUnused, iExpired)
            },
            color = if (tab.intValue == 2) {
                C2
            } else {
                C9
            },
            fontSize = 15.sp,
            fontWeight = if (tab.intValue == 2) FontWeight.Bold else FontWeight.Normal,
            lineHeight = 15.sp
        )
        // expiredLabel
        Text(
            text = "已过期",
            // 已过期 选项
            modifier = Modifier.constrainAs(iExpired) {
                expiredLabelRule(this, iUsed)
            },
            color = if (tab.intValue == 3) {
                C2
            } else {
                C9
            },
            fontSize = 15.sp,
            fontWeight = if (tab.intValue == 3) FontWeight.Bold else FontWeight.Normal,
            lineHeight = 15.sp
        )

        // Click areas are the complement of the indicator, so the selected tab has none and
        // tapping it does nothing. For example, tab = 2 gives areas A and C, which call
        // tabOneClick and tabThreeClick with vm. A tab outside 1..3 gets all three areas.
        if (tab.intValue != 1) {
            // tab area 1
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(100.dp)
                    .constrainAs(iAreaA) {
                        tabArea1Rule(this, iUnused)
                    }
                    .clickable(
                        onClick = { tabOneClick(vm = vm) }
                    )
            )
        }
        if (tab.intValue != 2) {
            // tab area 2
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(100.dp)
                    .constrainAs(iAreaB) {
                        tabArea2Rule(this, iUsed)
                    }
                    .clickable(
                        onClick = { tabTwoClick(vm = vm) }
                    )
            )
        }
        if (tab.intValue != 3) {
            // tab area 3
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(100.dp)
                    .constrainAs(iAreaC) {
                        tabArea3Rule(this, iExpired)
                    }
                    .clickable(
                        onClick = { tabThreeClick(vm = vm) }
                    )
            )
        }
    }

    // Runs after each successful composition, so the copy reflects the constraints declared just
    // above in this pass.
    SideEffect {
        // Seed both states on the first pass, afterwards hand the new constraints to the channel
        val newConstraintSet = RawConstraintSet(scope.containerObject.clone())
        // The clone is a copy that later resets of the scope do not alter. While either state is
        // still null, this counts as the first pass.
        if (start.value == null || end.value == null) {
            start.value = newConstraintSet
            // end receives the same instance as start, so both describe the initial layout until a
            // later set arrives through the channel.
            end.value = start.value
        } else {
            // trySend does not suspend. If the channel cannot take the set right now, this copy is
            // not delivered and start and end stay as they were.
            channel.trySend(newConstraintSet)
        }
    }
}

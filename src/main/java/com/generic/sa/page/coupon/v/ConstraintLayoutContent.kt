/*
 * Builds a coupon's ConstraintLayout body: the currency sign beside the amount, with the usage
 * condition centered below them. Each run flags the content state, claims an unknown composition
 * source, resets the caller's scope and recreates its refs. After composition a side effect
 * snapshots the scope's container, storing the first snapshot in start and end and sending each
 * later one to the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PARAMETER_TYPE_ARGUMENT")

package com.generic.sa.page.coupon.v

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.generic.sa.page.main.game.m.Coupon
import com.generic.sa.ui.theme.WHITE
import kotlinx.coroutines.channels.Channel

fun ConstraintLayoutContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource?>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    coupon: Coupon
): @Composable () -> Unit = {
    contentTracker.value = Unit
    if (compositionSource.value == CompositionSource.Unknown) {
        // Only an Unknown source is replaced, so a source already recorded elsewhere is kept.
        compositionSource.value = CompositionSource.Content
    }
    scope.reset()
    scope.apply {
        val (currencyCharRef, amountRef, useCdtRef) = createRefs()
        // The amount is in both packed chains, so the sign sits beside it and the condition text
        // sits below it.
        createHorizontalChain(currencyCharRef, amountRef, chainStyle = ChainStyle.Packed)
        createVerticalChain(amountRef, useCdtRef, chainStyle = ChainStyle.Packed)
        Text(
            text = "¥",
            modifier = Modifier.constrainAs(currencyCharRef) {
                // Baseline alignment keeps the 17sp sign on the same text line as the 38sp amount.
                baseline.linkTo(amountRef.baseline)
            },
            color = WHITE,
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 17.sp
        )
        // A null amount is displayed as 1.
        Text(
            text = coupon.amount?.toString() ?: 1.toString(),
            modifier = Modifier.constrainAs(amountRef) {},
            color = WHITE,
            fontSize = 38.sp,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = "(${coupon.useCdt})",
            modifier = Modifier.constrainAs(useCdtRef) {
                // The this. qualifier selects the constrain anchors, since a bare start or end
                // would resolve to the function parameters.
                this.start.linkTo(parent.start)
                this.end.linkTo(parent.end)
            },
            color = WHITE,
            fontSize = 11.sp,
            lineHeight = 11.sp
        )
    }
    SideEffect(
        remember(scope, channel) {
            {
                // The first set is stored as both start and end; later sets are sent to the channel.
                val currentSet = RawConstraintSet(scope.containerObject.clone())
                // After the first run both states are non-null, so every later snapshot goes to
                // the channel, and trySend drops it if the channel cannot take it.
                val isPlaying = start.value != null && end.value != null
                if (isPlaying) {
                    channel.trySend(currentSet)
                } else {
                    start.value = currentSet
                    end.value = start.value
                }
            }
        }
    )
}

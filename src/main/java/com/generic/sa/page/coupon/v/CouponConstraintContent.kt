/*
 * Builds the coupon card's constraint-layout content: a price symbol and amount, a usage-condition
 * tag, range and expiry lines, a claim button and a thin divider. Each element is positioned by
 * its own Coupon*Constraint block, mostly against one guideline 42dp from the top. On every
 * composition the code writes contentTracker, changes the source from Unknown to Content only if
 * it is still Unknown, resets the scope and creates fresh references. After composition is
 * applied, a SideEffect snapshots the scope's constraint state into start/end or sends it to the
 * channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PARAMETER_TYPE_ARGUMENT")

package com.generic.sa.page.coupon.v

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.generic.sa.page.coupon.vm.CouponViewModel
import com.generic.sa.page.main.game.m.Coupon
import com.generic.sa.ui.components.RoundedCornerButtonSolid
import com.generic.sa.ui.theme.C6
import com.generic.sa.ui.theme.CF3
import com.generic.sa.ui.theme.TextRed
import kotlinx.coroutines.channels.Channel

@Composable
private fun CouponConstraintContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    coupon: Coupon?,
    vm: CouponViewModel,
) {
    contentTracker.value = Unit
    // Only a source that is still Unknown is changed; any other value already recorded is left as
    // it is.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    with(scope) {
        // reset() runs before createRefs and createGuidelineFromTop, so the references and
        // guideline below are built again for this pass and not added to those of an earlier
        // composition.
        reset()
        // Six references, destructured in order. The divider gets a separate createRef() further
        // down because no other block refers to it.
        val (priceSymbolRef, amountRef, useCdtRef, rangeRef, expiryRef, claimRef) = createRefs()
        // The amount, range, claim and divider constraint blocks all receive this guideline.
        val guideLine = createGuidelineFromTop(42.dp)

        // price symbol
        Text(text = "¥",
            modifier = Modifier.constrainAs(
                ref = priceSymbolRef, constrainBlock = remember(amountRef) {
                    // Remembered on amountRef, so the same block is reused while that reference is
                    // unchanged; the symbol's baseline and end follow the amount.
                    CouponPriceSymbolConstraint(amountRef)
                }),
            color = TextRed,
            fontSize = 12.sp)

        // amount
        val amountStr = (coupon?.amount ?: 1).toString()
        // A null coupon or null amount falls back to 1, so the amount shown is "1".
        Text(text = amountStr,
            modifier = Modifier.constrainAs(
                ref = amountRef, constrainBlock = remember(guideLine, priceSymbolRef) {
                    CouponAmountConstraint(guideLine, priceSymbolRef)
                }),
            color = TextRed,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold)

        // 使用条件
        Text(text = coupon?.useCdt ?: "",
            modifier = Modifier
                .height(20.dp)
                .border(1.dp, C6)
                .padding(horizontal = 4.dp)
                .constrainAs(ref = useCdtRef, constrainBlock = remember(amountRef) {
                    // The tag's top and bottom follow the amount, which centres it vertically on
                    // the amount, and its start sits 8dp after the amount's end.
                    CouponUseCdtConstraint(amountRef)
                }),
            color = C6,
            fontSize = 12.sp,
            textAlign = TextAlign.Center)

        // 游戏区间
        Text(text = "·${coupon?.range ?: ""}",
            modifier = Modifier.constrainAs(
                ref = rangeRef, constrainBlock = remember(guideLine, expiryRef) {
                    // Range and expiry refer to each other: this block gets expiryRef and the
                    // expiry block gets rangeRef. This works because createRefs made both
                    // references before either block is built.
                    CouponRangeConstraint(guideLine, expiryRef)
                }),
            color = C6,
            fontSize = 12.sp)

        // 时效
        Text(text = "·${coupon?.expiry ?: ""}，请及时使用",
            modifier = Modifier.constrainAs(
                ref = expiryRef, constrainBlock = remember(rangeRef) {
                    CouponExpiryConstraint(rangeRef)
                }),
            color = C6,
            fontSize = 12.sp)

        // 领取
        Box(modifier = Modifier
            .wrapContentSize()
            .constrainAs(claimRef, remember(guideLine) {
                // The Box carries the constraint so the button inside keeps its own size, which
                // wrapContentSize allows.
                CouponWrapConstraint(guideLine)
            })) {
            RoundedCornerButtonSolid(text = "领取",
                onClick = remember(vm, coupon) {
                    // The handler is remembered on vm and coupon, so a different coupon produces a
                    // new click handler.
                    CouponClaimClick(vm, coupon)
                })
        }

        // A 0.5dp divider in CF3, inset 8dp on each side.
        Box(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp)
            .height(0.5.dp)
            .constrainAs(ref = createRef(),
                constrainBlock = remember(guideLine) {
                    CouponDividerConstraint(guideLine)
                })
            .background(CF3))

        // The setter is remembered only on scope and channel, so it keeps the start/end states it
        // received when those keys first appeared. SideEffect runs it after composition is
        // applied, so the snapshot includes the constraints declared above.
        SideEffect(remember(key1 = scope, key2 = channel) {
            CouponStartEndSetter(scope, start, end, channel)
        })
    }
}

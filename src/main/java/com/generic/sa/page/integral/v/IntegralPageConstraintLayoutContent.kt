/*
 * Draws the sign-in card of the integral page inside a ConstraintLayout scope and state passed in
 * by the layout that owns them. Each call to invoke marks the shared tracker and composition
 * source, resets the scope, then creates references and places a streak banner, a rules box, a tag
 * row, a divider and a row of five day items ending in the sign button. Labels and points come
 * from signData, with placeholders when it is null or short. Last, it registers a remembered side
 * effect built from the scope, the start and end state and the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PARAMETER_TYPE_ARGUMENT")

package com.generic.sa.page.integral.v

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.generic.sa.R
import com.generic.sa.page.integral.m.SignDataBean
import com.generic.sa.page.integral.vm.IntegralViewModel
import com.generic.sa.ui.theme.CF3
import com.generic.sa.ui.theme.WHITE
import com.generic.sa.ui.theme.textOrange
import kotlinx.coroutines.channels.Channel

/**
 * Content of the sign-in card: streak summary, rules text, the row of day items
 * with the sign button, all placed inside a ConstraintLayout.
 */
class IntegralPageConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<Any>,
    private val end: MutableState<Any>,
    private val signData: MutableState<SignDataBean?>,
    private val vm: IntegralViewModel
) {
    /**
     * Called as a composable, so it must run during composition, and it rebuilds every constraint
     * each time it recomposes.
     */
    @Composable
    operator fun invoke() {
        // The value is always Unit, so only the write itself matters, and it happens on every run
        // of this content.
        contentTracker.value = Unit
        // Only an Unknown source is changed to Content; a source that was already set is kept as
        // it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the references and constraints of the previous pass, so createRefs below starts
        // from a clean scope instead of adding to the old one.
        scope.reset()
        with (scope) {
            // The two boxes refer to each other: the banner is constrained using summaryTextRef
            // and the rules box using signTextRef, so all three references must exist before
            // either box is placed.
            val (signTextTopRef, signTextRef, summaryTextRef) = createRefs()
            val topBoxConstrain = constrainBox1(summaryTextRef)
            Box(
                modifier = Modifier
                    .constrainAs(signTextRef, topBoxConstrain)
                    .padding(top = 6.dp)
                    .fillMaxWidth()
                    .height(36.dp)
                    .background(Color(0xFFFBB633))
                    .shadow(Dp.Hairline),
                contentAlignment = Alignment.TopStart
            ) {
                // With no data yet, both counts show as 0. For example, continued_days 3 and
                // signed_days 12 put 3 and 12 into the banner text.
                val continuedDays = signData.value?.continued_days ?: 0
                val signedDays = signData.value?.signed_days ?: 0
                val text = "您已连续签到${continuedDays}天, 累计签到${signedDays}天"
                Text(
                    text = text,
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(start = 8.dp),
                    color = WHITE,
                    fontSize = 13.sp,
                    lineHeight = 13.sp
                )
            }

            // Built from the banner's reference, which is how the rules box is positioned relative
            // to the banner.
            val topBoxConstrain1 = constrainBox2(signTextRef)
            Box(
                modifier = Modifier
                    .constrainAs(summaryTextRef, topBoxConstrain1)
                    .background(
                        WHITE, shape = RoundedCornerShape(
                            bottomStart = 10.dp,
                            bottomEnd = 10.dp
                        )
                    )
                    .shadow(Dp.Hairline),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = "每日签到可获得10积分，连续签到积分在原来基础上+10，最 高可达50积分/每日！断签则重新开始哟！",
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 15.dp)
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp),
                    color = textOrange,
                    fontSize = 12.sp,
                    lineHeight = 14.sp
                )
            }

            // This row has no constrainAs, so it adds no constraints of its own to the scope.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(12.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                // The range 0..7 includes both ends, so eight tag images are drawn and spread
                // evenly across the width.
                for (i in 0..7) {
                    Image(painter = painterResource(id = R.mipmap.integral_tag),
                        contentDescription = "",
                        modifier = Modifier
                            .width(6.dp)
                            .height(12.dp))
                }
            }

            // Created after the first three references and named rowRef, but it is attached to the
            // divider below.
            val rowRef = createRef()

            Divider(
                modifier = Modifier
                    .constrainAs(rowRef, constrainDivider(summaryTextRef))
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                color = CF3
            )

            // Five fixed slots, indexes 0 to 4, are read. getOrNull returns null for an absent
            // index or a null list, so a sign_list of three entries leaves slots 3 and 4 null.
            val signValue0 = signData.value?.sign_list?.getOrNull(0)?.day_time
            val signDesc0 = signData.value?.sign_list?.getOrNull(0)?.integral
            val signValue1 = signData.value?.sign_list?.getOrNull(1)?.day_time
            val signDesc1 = signData.value?.sign_list?.getOrNull(1)?.integral
            val signValue2 = signData.value?.sign_list?.getOrNull(2)?.day_time
            val signDesc2 = signData.value?.sign_list?.getOrNull(2)?.integral
            val signValue3 = signData.value?.sign_list?.getOrNull(3)?.day_time
            val signDesc3 = signData.value?.sign_list?.getOrNull(3)?.integral
            val signValue4 = signData.value?.sign_list?.getOrNull(4)?.day_time
            val signDesc4 = signData.value?.sign_list?.getOrNull(4)?.integral
            // The day row, like the divider, is positioned from the rules box reference.
            val rowConstrain = constrainRow(summaryTextRef)
            Row(
                modifier = Modifier
                    .constrainAs(signTextTopRef, rowConstrain)
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp)
                    .height(73.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Bottom
            ) {
                // Null slots fall back to the labels 1-1 to 1-5 and 0 points, so an empty list
                // still shows five items.
                SignItem(signValue0 ?: "1-1", signDesc0 ?: 0)
                SignItem(signValue1 ?: "1-2", signDesc1 ?: 0)
                SignItem(signValue2 ?: "1-3", signDesc2 ?: 0)
                SignItem(signValue3 ?: "1-4", signDesc3 ?: 0)
                SignItem(signValue4 ?: "1-5", signDesc4 ?: 0)
                // SpaceBetween places the sign button at the end of the row, after the five day
                // items.
                SignButton(onSignClick(vm))
            }
            // The effect is rebuilt only when scope or channel changes. start and end are not
            // keys, so the remembered effect keeps the state objects it was first given.
            val remEffect = remember(scope, channel) {
                sideEffectAction(scope, start, end, channel)
            }

            // SideEffect runs the remembered effect after every composition of this content that
            // is applied.
            SideEffect(effect = remEffect)
        }
    }
}

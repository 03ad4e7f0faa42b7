/*
 * Composes one coupon row inside a ConstraintLayout scope and records its constraints. Each run
 * clears the scope, creates six references, and places a status image, three chained texts, a
 * clickable usage link and a tag image, each tied to a remembered constraint block. The type value
 * picks images and colors. After composition, a SideEffect snapshots the scope's container and
 * either seeds the start and end states or sends it on the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PARAMETER_TYPE_ARGUMENT")

package com.generic.sa.page.coupon.v

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.generic.sa.R
import com.generic.sa.page.main.game.m.Coupon
import com.generic.sa.ui.theme.c2
import com.generic.sa.ui.theme.c9
import com.generic.sa.ui.theme.textOrange
import kotlinx.coroutines.channels.Channel

internal class MyCouponItemConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val type: Int,
    private val coupon: Coupon,
    private val dlgState: MutableState<Boolean>
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // Sets the composition source to Content only while it is still Unknown, leaving any
        // source already set as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        with(scope) {
            // Clears references and constraints from the previous run, so createRefs hands out
            // fresh references instead of piling up new ones on every recomposition.
            reset()
            val (nameConstraint, expiryConstraint, rangeConstraint, usageConstraint, tagConstraint, couponImageConstraint) = createRefs()
            // The packed chain keeps name, expiry and range together as one block, with no spread
            // between them.
            createVerticalChain(
                nameConstraint,
                expiryConstraint,
                rangeConstraint,
                chainStyle = ChainStyle.Packed
            )

            // Type 1 gets no status overlay; type 2 shows the used image, and any other value, for
            // example 3, shows the past-due image.
            if (type != 1) {
                Image(
                    painter = painterResource(
                        id = if (type == 2)
                            R.mipmap.ic_funny_coupon_used
                        else
                            R.mipmap.ic_funny_coupon_past_due
                    ),
                    contentDescription = "",
                    modifier = Modifier
                        .size(63.dp)
                        .constrainAs(couponImageConstraint, remember { couponImageConstraint() }),
                    contentScale = ContentScale.FillBounds
                )
            }

            // Type 1 draws the name in c2 and every other type in c9.
            Text(
                text = "${coupon.couponName}",
                modifier = Modifier
                    .constrainAs(nameConstraint, remember { couponNameConstraint() }),
                color = if (type == 1) c2 else c9,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 13.sp
            )

            // The 5dp top padding is part of the expiry text's measured size, so it spaces expiry
            // below the name inside the chain.
            Text(
                text = "·${coupon.expiry}",
                modifier = Modifier
                    .padding(top = 5.dp)
                    .constrainAs(expiryConstraint, remember { couponExpiryConstraint() }),
                color = c9,
                fontSize = 12.sp,
                lineHeight = 12.sp
            )

            Text(
                text = "·${coupon.range}",
                modifier = Modifier
                    .constrainAs(rangeConstraint, remember { couponRangeConstraint() }),
                color = c9,
                fontSize = 12.sp,
                lineHeight = 12.sp
            )

            // The remembered CouponUsageClick has no key, so it keeps the dlgState from the first
            // composition; type 1 colors the link textOrange, others c2.
            Text(
                text = "使用方法 >",
                modifier = Modifier
                    .constrainAs(usageConstraint, remember { couponUsageConstraint() })
                    .clickable(onClick = remember { CouponUsageClick(dlgState) }),
                color = if (type == 1) textOrange else c2,
                fontSize = 12.sp,
                lineHeight = 12.sp
            )

            // Type 1 uses coupon_tag1 and every other type coupon_tag2, stretched to 42 by 35 dp.
            Image(
                painter = painterResource(id = if (type == 1) R.mipmap.coupon_tag1 else R.mipmap.coupon_tag2),
                contentDescription = "",
                modifier = Modifier
                    .width(42.dp)
                    .height(35.dp)
                    .constrainAs(tagConstraint, remember { couponTagConstraint() }),
                contentScale = ContentScale.FillBounds
            )
        }
        // SideEffect runs after each successful composition, so the snapshot holds the constraints
        // just declared; cloning the container keeps later resets of the scope from changing a set
        // already stored or sent.
        SideEffect {
            // The first composition stores the set as both start and end; later ones send it to the channel.
            val constraintSet = RawConstraintSet(scope.containerObject.clone())
            if (start.value == null || end.value == null) {
                start.value = constraintSet
                // end refers to the same RawConstraintSet object as start, not a copy.
                end.value = start.value
            } else {
                // trySend does not suspend; if the channel cannot take the set, this snapshot is
                // dropped.
                channel.trySend(constraintSet)
            }
        }
    }
}

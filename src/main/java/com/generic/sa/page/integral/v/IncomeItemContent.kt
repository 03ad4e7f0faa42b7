/*
 * Composes one income row inside a ConstraintLayout scope: the remark at top-start, the formatted
 * add time at bottom-start, a 20 dp icon at the end and the bold amount just before it. Each
 * composition records the composition source, resets the scope and creates fresh references before
 * laying out the children. Afterwards a side effect passes a snapshot of the resulting constraints
 * to IncomeItemConstraintSetAction, which fills start and end or sends it on the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PARAMETER_TYPE_ARGUMENT")

package com.generic.sa.page.integral.v

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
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
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.generic.sa.R
import com.generic.sa.ext.parseTime
import com.generic.sa.page.integral.m.MyIntegralBean
import com.generic.sa.ui.theme.c2
import com.generic.sa.ui.theme.c9
import com.generic.sa.ui.theme.textRed
import kotlinx.coroutines.channels.Channel

private class IncomeItemContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val bean: MyIntegralBean,
) {

    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Only an Unknown source is switched to Content, and a source that is already set is left
        // unchanged.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // The reset must come before createRefs so that references and constraints from a previous
        // composition do not carry over into this one.
        scope.reset()
        // Destructuring yields four references in order: title, date, amount and icon.
        val (tv1, tv2, tv3, icon) = scope.createRefs()
        with(scope) {
            Text(
                modifier = Modifier.constrainAs(tv1, IncomeItemTitleConstraint),
                text = bean.remark.toString(),
                color = c2,
                fontSize = 14.sp,
            )
            Text(
                modifier = Modifier.constrainAs(tv2, IncomeItemDateConstraint),
                text = bean.add_time?.parseTime("yyyy-MM-dd HH:mm:ss") ?: "",
                color = c9,
                fontSize = 12.sp,
            )
            Image(
                modifier = Modifier.size(20.dp).constrainAs(icon, IncomeItemIconConstraint),
                painter = painterResource(id = R.mipmap.integral),
                contentDescription = "",
                contentScale = ContentScale.FillBounds,
            )
            Text(
                modifier = Modifier.constrainAs(tv3, remember(icon) { IncomeItemAmountConstraint(icon) }),
                text = bean.amount.toString(),
                color = textRed,
                fontSize = 20.sp,
                fontWeight = FontWeight.ExtraBold,
            )
        }
        // SideEffect runs after each successful composition, so the snapshot is taken once the
        // children above have registered their constraints, and the action is rebuilt only when
        // scope or channel changes.
        SideEffect(remember(scope, channel) { IncomeItemConstraintSetAction(scope, start, end, channel) })
    }

}

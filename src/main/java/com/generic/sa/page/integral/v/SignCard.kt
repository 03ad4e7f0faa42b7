/*
 * Draws the daily sign-in card and its parts. SignCard remembers the holders that LateMotionLayout
 * and IntegralPageConstraintLayoutContent share: the start and end constraint sets, a conflated
 * channel, a content tracker and a composition source. Each side casts these holders to its own
 * types. The content is given vm.signData, and the card's sign data is requested once, when the
 * card first appears. SignItem and SignButton are the day cell and the sign-in button that the
 * content places.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.generic.sa.page.integral.v

import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.LateMotionLayout
import androidx.constraintlayout.core.widgets.Optimizer
import com.generic.sa.R
import com.generic.sa.page.integral.vm.IntegralViewModel
import com.generic.sa.ui.theme.C2
import com.generic.sa.ui.theme.C9
import com.generic.sa.ui.theme.TextOrange
import com.generic.sa.ui.theme.WHITE
import kotlinx.coroutines.channels.Channel

/** The daily sign-in card, laid out by IntegralPageConstraintLayoutContent. */
@Composable
fun SignCard(vm: IntegralViewModel) {
    // Typed Any? here; the layout and the content each cast them to their own constraint type, and
    // the objects underneath are the same.
    val start = remember { mutableStateOf<Any?>(null) }
    val end = remember { mutableStateOf<Any?>(null) }
    val scope = remember { ConstraintLayoutScope().apply { isAnimateChanges = true } }
    // neverEqualPolicy makes every Unit write count, which lets the content force a new layout
    // pass.
    val contentTracker = remember { mutableStateOf(Unit, neverEqualPolicy()) }
    val source = remember { Ref<CompositionSource>().apply { value = CompositionSource.Unknown } }
    val channel = remember { Channel<Unit>(Channel.CONFLATED) }
    // Built once per view model, so the content keeps the same holders across recompositions.
    val content = remember(vm) {
        IntegralPageConstraintLayoutContent(contentTracker, source, scope, channel, start as MutableState<Any>, end as MutableState<Any>, vm.signData, vm)
    }
    val body: @Composable () -> Unit = { content() }
    // The card's size is fixed: 210 dp tall minus 8 dp of padding at top and bottom leaves 194 dp
    // for the content.
    LateMotionLayout(
        start as MutableState<ConstraintSet?>, end as MutableState<ConstraintSet?>, tween(),
        channel as Channel<ConstraintSet>, contentTracker, source, Optimizer.OPTIMIZATION_STANDARD, null,
        Modifier.fillMaxWidth().height(210.dp).padding(horizontal = 15.dp, vertical = 8.dp),
        content = body,
    )
    // Keyed on vm, so the sign data is requested once per view model rather than on every
    // recomposition.
    LaunchedEffect(vm) { vm.requestSignData() }
}

/** A day of the sign-in row: its date and the points it gives. */
@Composable
fun SignItem(dayTime: String, integral: Int) = Column(horizontalAlignment = Alignment.CenterHorizontally) {
    Image(painterResource(R.mipmap.integral), null, Modifier.size(28.dp))
    // An integral of 5 shows as +5. A line height equal to the font size keeps the cell tight.
    Text("+$integral", color = TextOrange, fontSize = 11.sp, lineHeight = 11.sp)
    Text(dayTime, color = C9, fontSize = 10.sp, lineHeight = 10.sp)
}

/** Today's sign-in button. */
@Composable
fun SignButton(onClick: () -> Unit) = Box(
    Modifier.size(52.dp, 28.dp).background(TextOrange, RoundedCornerShape(14.dp)).clickable(onClick = onClick),
    contentAlignment = Alignment.Center
) {
    // Corners of 14 dp are half the 28 dp height, so the button around this label has fully
    // rounded ends.
    Text("签到", color = WHITE, fontSize = 13.sp, lineHeight = 13.sp)
}

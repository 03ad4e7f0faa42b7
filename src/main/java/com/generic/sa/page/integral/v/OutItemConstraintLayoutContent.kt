/*
 * Composes the children of one constraint-layout row: a title text, a date-time subtitle, a 20dp
 * icon and a value text, each tied to its constraint block. It first updates the shared tracker,
 * composition source and scope. After the children, it registers a remembered side effect built
 * from the same scope, start/end states and channel.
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
import com.generic.sa.R
import com.generic.sa.ui.theme.C2
import com.generic.sa.ui.theme.C277
import com.generic.sa.ui.theme.C9
import kotlinx.coroutines.channels.Channel

@Composable
fun OutItemConstraintLayoutContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<Any>,
    start: MutableState<Any?>,
    end: MutableState<Any?>
) {
    // The tracker is written on every run, so readers of it can see that this content recomposed.
    contentTracker.value = Unit

    // Only an unknown source is changed to Content, and a source that is already set is kept.
    if (compositionSource.value === CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }

    // Resetting first makes createRefs hand out the same references on each recomposition instead
    // of accumulating new ones.
    scope.reset()

    with(scope) {
        val (title, subtitle, value, icon) = scope.createRefs()
        Text("游戏兑换", modifier = Modifier.constrainAs(title, TitleConstraint), color = C2, fontSize = 14.sp)
        Text("2021-04-06 10:45:59", modifier = Modifier.constrainAs(subtitle, SubtitleConstraint), color = C9, fontSize = 12.sp)
        Image(painter = painterResource(id = R.mipmap.integral), "", modifier = Modifier
            .size(20.dp)
            .constrainAs(icon, IconConstraint), contentScale = ContentScale.FillBounds)
        // The value is placed relative to the icon reference created above, not to the parent.
        Text("-5", modifier = Modifier.constrainAs(value, ValueConstraint(icon)), color = C277, fontSize = 20.sp, fontWeight = FontWeight.ExtraBold)
    }



    // The side effect is rebuilt only when the scope or channel changes, and swapping start or end
    // alone reuses it.
    val sideEffect = remember(scope, channel) {
        ConstraintSideEffect(
            scope,
            start,
            end,
            channel
        )
    }

    // The side effect runs after every successful composition.
    SideEffect(sideEffect)
}

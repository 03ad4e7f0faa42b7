/*
 * Draws a one-row coupon summary inside a ConstraintLayout: a currency sign, the coupon amount,
 * the coupon count and a fixed call-to-action text, each placed by refs from the shared scope. On
 * each composition it writes contentTracker, resets the scope, rebuilds the constraints, and then
 * snapshots the scope's container into a RawConstraintSet. The first snapshot seeds both
 * startState and endState, and later snapshots are offered to the channel. The suppressions let
 * the code reach ConstraintLayout members that are not public.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PARAMETER_TYPE_ARGUMENT")

package com.generic.sa.page.game.v

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.generic.sa.page.main.game.m.GameData
import kotlinx.coroutines.channels.Channel

class GameDetailTopContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val startState: MutableState<RawConstraintSet?>,
    private val endState: MutableState<RawConstraintSet?>,
    private val gameDataState: MutableState<GameData?>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit

        // Only an Unknown source is set to Content; any other value is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = (CompositionSource.Content)
        }
        // Clears the previous pass's refs and links so that createRefs and the constraints below
        // start fresh on every composition.
        scope.reset()
        val (ref1, ref2, ref3, ref4) = scope.createRefs()


        Text(
            modifier = scope.run {
                Modifier.constrainAs(ref1) {
                    start.linkTo(parent.start, 16.dp)
                    // Aligning to the amount's baseline keeps the 12sp sign on the same text line
                    // as the 18sp bold number.
                    baseline.linkTo(ref2.baseline)
                }
            },
            text = buildString() { append("\uFFE5") },
            color = Color(0xFFFC1E3E),
            fontSize = 12.sp

        )
        Text(
            modifier = scope.run {
                Modifier.constrainAs(ref2) {
                    start.linkTo(ref1.end)
                    centerVerticallyTo(parent)
                }
            },
            text = buildString() { append("" + (gameDataState.value?.couponAmount ?: 0)) },
            color = Color(0xFFFC1E3E),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
        Text(
            modifier = scope.run {
                Modifier.constrainAs(ref3) {
                    start.linkTo(ref2.end, 8.dp)
                    centerVerticallyTo(parent)
                }
            },
            text = "共" + (gameDataState.value?.couponNum?.toFloat()?.toInt() ?: 0) + "张",
            color = Color(0xFFFF4568),
            fontSize = 12.sp
        )
        Text(
            modifier = scope.run {
                Modifier.constrainAs(ref4) {
                    end.linkTo(parent.end, 16.dp)
                    centerVerticallyTo(parent)
                }
            },
            text = "去领券 > ",
            color = Color(0xFFFF4568),
            fontSize = 12.sp
        )


        // Seeds the start/end sets on the first pass, later sets go to the channel
        val state: () -> Unit = remember(scope, channel) {
            {
                // Snapshots a clone of the scope's container object as built by this composition.
                val state = RawConstraintSet(scope.containerObject.clone())
                // If either holder is still null, both take the same first set; otherwise trySend
                // offers the set without suspending, and its result is ignored.
                if (startState.value == null || endState.value == null) {
                    startState.value = state
                    endState.value = startState.value
                } else {
                    channel.trySend(state)
                }
            }
        }
        // SideEffect runs the remembered lambda after each successful composition, so the snapshot
        // holds the constraints just declared.
        SideEffect(effect = state)
    }
}

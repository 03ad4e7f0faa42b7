/*
 * Wraps content in a vertically swipeable box whose two anchors map a pixel offset to a loading
 * flag, and draws a footer that moves with that offset. Scroll and fling events from nested
 * scrollable children drive the same SwipeableState through the connection below, so pulling past
 * the end of a list moves the state toward loading. Entering the loading state calls onLoad, and
 * each change of loadState animates the state to the matching anchor.
 */
package com.generic.sa.ui.swipe

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.Surface
import androidx.compose.material.SwipeableState
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

private val DefaultFooter: @Composable () -> Unit = {
    CircularProgressIndicator(modifier = Modifier.size(36.dp).padding(4.dp))
}

/**
 * Converted to pixels and used as the size of both anchors, so a full swipe spans twice this
 * distance.
 */
private val LoadDistance = 70.dp

/**
 * 上拉加载
 *
 * @param loadState 加载状态
 * @param onLoad 加载中
 */
@Composable
@OptIn(ExperimentalMaterialApi::class)
fun SwipeToLoadLayout(loadState: Boolean, onLoad: () -> Unit, content: @Composable () -> Unit) {
    val load1 = with(LocalDensity.current) {
        LoadDistance.toPx()
    }

    // Accepts every state change; onLoad fires only on a change to true while loadState is false,
    // so a swipe during a load does not start a second one.
    val swipeableState = rememberSwipeableState(
        initialValue = loadState,
        confirmStateChange = {
            if (it && !loadState) {
                onLoad()
            }
            true
        }
    )

    // A positive offset means not loading and a negative one means loading; at density 2 the
    // anchors are 140px (false) and -140px (true).
    val anchors = mapOf(load1 to false, -load1 to true)

    Box(
        modifier = Modifier
            .nestedScroll(getLoadPreUpPostDownNestedScrollConnection(swipeableState))
            .swipeable(
                state = swipeableState,
                anchors = anchors,
                orientation = Orientation.Vertical,
                thresholds = { _, _ -> FractionalThreshold(0.5f) }
            )
            .fillMaxSize()
    ) {
        content()
        // The footer is moved by the swipe offset: at the false anchor it sits 70dp below the
        // bottom edge, and at the true anchor 70dp above it.
        Box(modifier = Modifier
            .align(Alignment.BottomCenter)
            .offset {
                IntOffset(x = 0, y = swipeableState.offset.value.roundToInt())
            }
        ) {
            // The circle is drawn only while the offset differs from the resting not-loading
            // anchor.
            if (swipeableState.offset.value != load1) {
                Surface(
                    shape = CircleShape,
                    elevation = 10.dp
                ) {
                }
            }
        }
        // Runs again on each change of loadState, so when the caller ends a load the footer slides
        // back to the false anchor.
        LaunchedEffect(loadState) {
            swipeableState.animateTo(loadState)
        }
    }
}

/**
 * 上拉下拉的嵌套滚动连接
 */
@ExperimentalMaterialApi
private fun <T : Any> getLoadPreUpPostDownNestedScrollConnection(
    swipeableState: SwipeableState<T>
): NestedScrollConnection = object : NestedScrollConnection {
    // A downward finger drag gives a positive y; it moves the state toward the not-loading anchor
    // before the child scrolls, and only the consumed part is returned, so the child gets the
    // rest.
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        val delta = available.toFloat()
        return if (delta > 0 && source == NestedScrollSource.Drag) {
            // 上滑阶段：优先消费滑动，向值增大的方向消费，达到刷新阈值后hold
            swipeableState.performDrag(delta).toOffset()
        } else Offset.Zero
    }

    // Leftover drag, such as pulling up at the end of a list, moves the state toward the loading
    // anchor.
    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset = if (source == NestedScrollSource.Drag) {
        // 下滑阶段：只在没有消费完时进行消费
        swipeableState.performDrag(available.toFloat()).toOffset()
    } else Offset.Zero

    // A positive velocity settles the state first, but zero is returned, so the child still gets
    // the whole fling.
    override suspend fun onPreFling(available: Velocity): Velocity {
        val toFloat = available.toFloat()
        if (toFloat > 0f) {
            swipeableState.performFling(velocity = toFloat)
        }
        return Velocity.Zero
    }

    override suspend fun onPostFling(
        consumed: Velocity,
        available: Velocity
    ): Velocity {
        swipeableState.performFling(velocity = available.toFloat())
        return Velocity.Zero
    }
}

/**
 * Offset转为Float
 */
private fun Offset.toFloat(): Float = this.y

/**
 * Float转为Offset
 */
private fun Float.toOffset() = Offset(0f, this)

/**
 * Velocity转为Float
 */
private fun Velocity.toFloat() = this.y

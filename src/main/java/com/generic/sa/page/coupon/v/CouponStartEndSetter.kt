/*
 * Snapshots the layout's constraint state by cloning the scope's container object. While start or
 * end is null, both receive that same snapshot. Once both are set, each later snapshot is offered
 * to the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PARAMETER_TYPE_ARGUMENT")

package com.generic.sa.page.coupon.v

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class CouponStartEndSetter(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke() {
        val currentStart = RawConstraintSet(scope.containerObject.clone())
        if (start.value != null && end.value != null) {
            // trySend never suspends, and its result is ignored, so a full or closed channel drops
            // this snapshot.
            channel.trySend(currentStart)
        } else {
            start.value = currentStart
            end.value = start.value
        }
    }
}

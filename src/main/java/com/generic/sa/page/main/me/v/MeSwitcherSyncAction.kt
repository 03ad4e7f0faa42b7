/*
 * Snapshots the constraint layout's current container state after composition. The first snapshot
 * fills both start and end, and each later one is sent through the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PARAMETER_TYPE_ARGUMENT")

package com.generic.sa.page.main.me.v

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

class MeSwitcherSyncAction(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {

    override fun invoke() {
        with(scope) {
            // The clone keeps later edits to the scope's container out of the stored or sent
            // snapshot.
            val clone = RawConstraintSet(containerObject.clone())
            // Both states get the same snapshot. trySend does not suspend and its result is
            // ignored, so a full or closed channel drops the snapshot.
            if (start.value == null || end.value == null) {
                start.value = clone
                end.value = clone
            } else channel.trySend(clone)
        }
    }

}

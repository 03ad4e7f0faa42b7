/*
 * Snapshots the constraint container as a RawConstraintSet after composition, sharing the start
 * and end states and the channel with its caller. It seeds start and end with the first snapshot
 * and sends later ones onward. It behaves line for line like CaptureConstraintSet.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PARAMETER_TYPE_ARGUMENT")

package com.generic.sa.page.integral.v

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

internal class OutItemCaptureConstraintSet(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val set = RawConstraintSet(scope.containerObject.clone())
        // The first snapshot becomes both start and end; later ones go through the channel
        if (start.value == null || end.value == null) {
            start.value = set
            end.value = start.value
        } else {
            // Sending never suspends; a snapshot the channel refuses is lost, because the returned
            // result goes unchecked.
            channel.trySend(set)
        }
    }
}

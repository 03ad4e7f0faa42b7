/*
 * Composes the six-tile category grid inside a ConstraintLayout scope. Each pass resets the scope,
 * creates six refs, chains the first row horizontally and the first column vertically, and places
 * each tile with its own constraint object. After composition it hands the scope's constraint
 * state to TopicGridSetSync. Each tile receives cb together with its number and label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PARAMETER_TYPE_ARGUMENT")

package com.generic.sa.page.topic.v

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.generic.sa.R
import kotlinx.coroutines.channels.Channel

class TopicGridLayout(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val cb: (Int, String) -> Unit
) {

    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Only an Unknown source is promoted to Content, so a source already set is kept as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // The scope is reset before createRefs so refs and chains are built afresh on every pass.
        scope.reset()
        val (gl1, gl2, gl3, gl4, gl5, gl6) = scope.createRefs()
        // gl1, gl2 and gl3 form row one, spread evenly across the width; gl1 and gl4 form a
        // vertical chain whose ends sit at the top and bottom edges under SpreadInside.
        scope.createHorizontalChain(gl1, gl2, gl3, chainStyle = ChainStyle.Spread)
        scope.createVerticalChain(gl1, gl4, chainStyle = ChainStyle.SpreadInside)

        TopicGridClassicItem(
            1,
            R.mipmap.celue,
            "策略",
            modifier = with(scope) { Modifier.constrainAs(gl1, TopicGridConstraint1(gl4, gl2)) },
            cb = cb
        )
        TopicGridClassicItem(
            2,
            R.mipmap.cosplay,
            "角色扮演",
            modifier = with(scope) { Modifier.constrainAs(gl2, TopicGridConstraint2(gl1, gl3)) },
            cb = cb
        )
        TopicGridClassicItem(
            3,
            R.mipmap.xiuxianyule,
            "休闲娱乐",
            modifier = with(scope) { Modifier.constrainAs(gl3, TopicGridClassicConstraint3(gl2, gl1)) },
            cb = cb
        )
        TopicGridClassicItem(
            4,
            R.mipmap.wuxia,
            "武侠",
            modifier = with(scope) { Modifier.constrainAs(gl4, TopicGridClassicConstraint4(gl1)) },
            cb = cb
        )
        TopicGridClassicItem(
            5,
            R.mipmap.sanguo,
            "三国",
            modifier = with(scope) { Modifier.constrainAs(gl5, TopicGridClassicConstraint5(gl2, gl4)) },
            cb = cb
        )
        TopicGridClassicItem(
            6,
            R.mipmap.kapai,
            "卡牌",
            modifier = with(scope) { Modifier.constrainAs(gl6, TopicGridClassicConstraint6(gl3, gl4)) },
            cb = cb
        )
        // remember keys on scope and channel, so the same sync object is reused until either
        // changes; SideEffect runs it after every successful composition.
        SideEffect(remember(scope, channel) { TopicGridSetSync(scope, start, end, channel) })
    }
}

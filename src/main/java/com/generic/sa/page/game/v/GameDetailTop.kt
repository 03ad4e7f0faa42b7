/*
 * Draws the head of a game's goods page and the sheet with the game's details, both from
 * GameViewModel.gameData. Tapping the game row opens the sheet in the caller's scope, and the
 * sheet's close button calls back to the caller. Below the row, LateMotionLayout lays out a 44 dp
 * strip whose content is GameDetailTopContent. The two exchange constraint sets through state
 * holders and a channel remembered here. Tapping the strip opens the game's coupon list. The
 * file-wide suppression lets the file use ConstraintLayout members that are not public and make
 * its unchecked casts.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.generic.sa.page.game.v

import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.LateMotionLayout
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.constraintlayout.core.widgets.Optimizer
import com.generic.sa.page.main.game.vm.GameViewModel
import com.generic.sa.route.PageRoute
import com.generic.sa.route.jump
import com.generic.sa.ui.components.CustomText
import com.generic.sa.ui.components.Space
import com.generic.sa.ui.image.NetworkImageIcon
import com.generic.sa.ui.theme.C9
import com.generic.sa.ui.theme.WHITE
import com.github.pelmetia.compose.router.BackStack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * The head of a game's goods page: the game (a tap opens its details in the sheet) and its
 * coupon summary, laid out by GameDetailTopContent (a tap opens the game's coupons).
 */
@Composable
fun GameDetailTop(bs: BackStack<PageRoute>, vm: GameViewModel, scope: CoroutineScope, sheet: ModalBottomSheetState, gameId: Int) {
    // Reading the state here redraws the head whenever gameData changes. Before any load, every
    // text is empty.
    val game = vm.gameData.value
    Column(Modifier.background(WHITE)) {
        Row(
            Modifier.fillMaxWidth().padding(15.dp).clickable { scope.launch { sheet.show() } },
            verticalAlignment = Alignment.CenterVertically
        ) {
            NetworkImageIcon(game?.gameicon ?: "", Modifier.size(56.dp))
            Space(10)
            Column {
                CustomText(game?.gamename ?: "", fontSize = 15)
                Space(6)
                CustomText(game?.intro ?: "", color = C9, maxLines = 2)
            }
        }
        // start and end hold the constraint sets that the content publishes, and LateMotionLayout
        // receives them together with tween() as its animation.
        val start = remember { mutableStateOf<RawConstraintSet?>(null) }
        val end = remember { mutableStateOf<RawConstraintSet?>(null) }
        val layoutScope = remember { ConstraintLayoutScope().apply { isAnimateChanges = true } }
        // neverEqualPolicy makes every write count as a change even though the value is always
        // Unit, so a write forces the content to be read again.
        val contentTracker = remember { mutableStateOf(Unit, neverEqualPolicy()) }
        val source = remember { Ref<CompositionSource>().apply { value = CompositionSource.Unknown } }
        // A conflated channel keeps only the newest set, so sets sent faster than they are taken
        // replace each other instead of queuing.
        val channel = remember { Channel<RawConstraintSet>(Channel.CONFLATED) }
        // Rebuilt only when the view model changes; the rebuilt content is given the same
        // remembered holders.
        val content = remember(vm) { GameDetailTopContent(contentTracker, source, layoutScope, channel, start, end, vm.gameData) }
        val body: @Composable () -> Unit = { content() }
        // The casts only retype the same state and channel objects. Generic types are erased, so
        // nothing is checked at run time.
        LateMotionLayout(
            start as MutableState<ConstraintSet?>, end as MutableState<ConstraintSet?>, tween(),
            channel as Channel<ConstraintSet>, contentTracker, source, Optimizer.OPTIMIZATION_STANDARD, null,
            Modifier.fillMaxWidth().height(44.dp).clickable {
                // The game id travels through PageRoute.CardDetail and is written before the jump,
                // so it is in place when the coupon list opens.
                PageRoute.CardDetail.gameId = gameId
                jump(bs, PageRoute.GameCouponList)
            },
            body
        )
    }
}

/** The sheet of a game's details: its name, intro and screenshots. */
@Composable
fun GameDetailContent(vm: GameViewModel, close: () -> Unit) {
    val game = vm.gameData.value
    Column(Modifier.fillMaxWidth().padding(15.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            CustomText(game?.gamename ?: "", modifier = Modifier.weight(1f), fontSize = 16)
            Text("关闭", Modifier.clickable { close() }.padding(8.dp), color = C9, fontSize = 14.sp)
        }
        Space(10)
        // Int.MAX_VALUE lifts the line limit, so the whole intro shows.
        CustomText(game?.intro ?: "", maxLines = Int.MAX_VALUE, lineHeight = 18)
        Space(10)
        // Only the nested game's first three screenshots are offered, and missing ones are
        // dropped. With none, no strip is drawn.
        GameScreenshots(listOfNotNull(game?.game?.screenshot1, game?.game?.screenshot2, game?.game?.screenshot3))
    }
}

/** A small label in color, framed in the same colour. */
@Composable
fun TextTag(text: String, color: Color) =
    Text(text, Modifier.border(0.5.dp, color, RoundedCornerShape(2.dp)).padding(horizontal = 4.dp, vertical = 1.dp),
        color = color, fontSize = 10.sp, lineHeight = 10.sp)

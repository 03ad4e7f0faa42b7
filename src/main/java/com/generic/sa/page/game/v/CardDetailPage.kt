/*
 * Builds a details screen for one game, showing a scrollable header and a list of gift cards that
 * the user can claim, with a bottom sheet that can slide over the page. A single GameViewModel is
 * shared by the whole screen. The page asks it to load the game, the list reads the loaded data
 * back from it, and each claim button calls it with a card id. Each card row owns its own flag
 * that opens and closes a popup with that card's details.
 */
package com.generic.sa.page.game.v

import androidx.compose.foundation.Image
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.generic.sa.R
import com.generic.sa.ext.parseTime
import com.generic.sa.page.card.v.CardSectionTitle
import com.generic.sa.page.main.game.m.Cardlist
import com.generic.sa.page.main.game.vm.GameViewModel
import com.generic.sa.route.PageRoute
import com.generic.sa.route.jump
import com.generic.sa.ui.components.CenterBox
import com.generic.sa.ui.components.CenterText
import com.generic.sa.ui.components.CommonTitleBar
import com.generic.sa.ui.components.CustomText
import com.generic.sa.ui.components.HLine
import com.generic.sa.ui.components.Space
import com.generic.sa.ui.components.StatusBar
import com.generic.sa.ui.dialogs.CustomDialog
import com.generic.sa.ui.dialogs.ShowBottomDialog
import com.generic.sa.ui.theme.C2
import com.generic.sa.ui.theme.C6
import com.generic.sa.ui.theme.C9
import com.generic.sa.ui.theme.CF3
import com.generic.sa.ui.theme.RS10
import com.generic.sa.ui.theme.WHITE
import com.github.pelmetia.compose.router.BackStack
import kotlinx.coroutines.launch

/**
 * Wraps the page in a modal bottom sheet whose state and coroutine scope are also handed to
 * GameDetailTop, so the header and the sheet work with the same sheet instance. The game id is
 * read from PageRoute.CardDetail rather than from a parameter, so it must be set before this page
 * is shown.
 */
@Composable
fun CardDetailPage(bs: BackStack<PageRoute>, vm: GameViewModel = viewModel()) {
    // The sheet starts hidden, so only the page content is visible when the screen first opens.
    val btmSt = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)
    val scope = rememberCoroutineScope()
    ShowBottomDialog(btmSt, sheetContent = {
        GameDetailContent(vm) {
            // hide() is a suspend call that animates the sheet away, so it has to run in a
            // coroutine instead of being called directly from the close callback.
            scope.launch { btmSt.hide() }
        }
    }, content = {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(CF3)
        ) {
            // weight(1f) gives this column the height that is left inside the full-size parent,
            // and the vertical scroll lets the header and the whole card list scroll together.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
            ) {
                StatusBar()
                CommonTitleBar("商品详情") {
                    bs.pop()
                }
                HLine()
                GameDetailTop(bs, vm, scope, btmSt, PageRoute.CardDetail.gameId)
                GameDetailCard(bs, vm)
            }
        }
    })
    // The key is a constant, so the load runs once when the page enters composition and is not
    // repeated on recomposition.
    LaunchedEffect(1) {
        vm.gameDetail(PageRoute.CardDetail.gameId)
    }
}

/**
 * Lists the game's gift cards from vm.gameData under a section title that links to the user's own
 * cards. Pressing a card's claim button passes that card's id to vm.getCard.
 */
@Composable
fun GameDetailCard(bs: BackStack<PageRoute>, vm: GameViewModel) {
    // remember keeps the same gameData object across recompositions, and the delegated read makes
    // this composable update when its value changes.
    val data by remember {
        vm.gameData
    }
    Column(Modifier.padding(horizontal = 15.dp)) {
        // This box has no content, so it only adds a 52dp band in the page background colour above
        // the section title.
        CenterBox(
            Modifier
                .fillMaxWidth()
                .height(52.dp),
            CF3
        ) {

        }
        Row(Modifier.height(32.dp).fillMaxWidth(), verticalAlignment = Alignment.Top) {
            CardSectionTitle(R.string.youxilibao, Modifier.weight(1f))
            Text(text = "我的礼包", modifier = Modifier.clickable {
                jump(bs, PageRoute.MyGameCard)
            }, color = C2, fontSize = 13.sp, lineHeight = 13.sp)
        }
        // If the data or its card list is null, nothing is drawn below the title. Otherwise each
        // card is followed by an 8dp gap.
        data?.cardlist?.forEach { card ->
            GameCardHItem(card) {
                // it is the card that GameCardHItem passes back from its claim button, so the id
                // always belongs to the row that was tapped.
                vm.getCard(it.cardid)
            }
            Space(8)
        }
    }
}

/**
 * Draws one card row with a claim button on the right. A remembered boolean, kept separately for
 * each row, controls a details dialog.
 */
@Composable
fun GameCardHItem(card: Cardlist, click: (card: Cardlist) -> Unit) {
    // The same MutableState is passed to CustomDialog and set to false by the close icon, so the
    // tag and the icon open and close the same dialog.
    val state = remember { mutableStateOf(false) }
    Row(
        Modifier
            .fillMaxWidth()
            .height(86.dp)
            .background(WHITE, RS10)
            .padding(start = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Image(
            painterResource(id = R.mipmap.card_gift),
            contentDescription = "",
            modifier = Modifier
                .size(62.dp)
        )
        Space(8)
        Column(Modifier.weight(1f), Arrangement.Center) {
            Row(Modifier.wrapContentSize(), verticalAlignment = Alignment.CenterVertically) {
                CustomText(card.cardname ?: "", fontSize = 13, weight = FontWeight.Bold)
                Space(8)
                Box(modifier = Modifier
                    .padding(4.dp)
                    .clickable { state.value = true }) {
                    TextTag("使用说明", Color(0xFFFCAF14))
                }
            }
            Space(4)
            // A null cardcountall is shown as "0" instead of being left blank.
            CustomText(text = "剩余:" + (card.cardcountall ?: "0"), color = C9)
            Space(4)
            CustomText(text = card.cardcontent ?: "", color = C9, maxLines = 2)
        }
        Space(8)
        // The button fills the full 86dp height of the row, and only its right corners are
        // rounded.
        Box(
            Modifier
                .fillMaxHeight()
                .width(80.dp)
                .background(
                    Color(0xFFFF9100),
                    RoundedCornerShape(topEnd = 10.dp, bottomEnd = 10.dp)
                )
                .clickable {
                    click(card)
                }, contentAlignment = Alignment.TopStart
        ) {
            CenterText(text = "立即领取", color = WHITE)
        }
    }
    CustomDialog(state) {
        Column(Modifier.background(WHITE, RS10)) {
            Box(
                Modifier
                    .height(54.dp)
                    .fillMaxWidth()
                    .align(Alignment.End)
            ) {
                CenterText(
                    modifier = Modifier.fillMaxSize(),
                    text = "礼包详情",
                    color = C2,
                    fontSize = 17,
                    fontWeight = FontWeight.Bold
                )
                // The clickable is applied before the padding, so the touch target covers the
                // whole 54dp square. The icon itself is drawn inset by 14dp on each side, which
                // makes it 54 − 28 = 26dp.
                Image(painterResource(id = R.mipmap.close), contentDescription = "",
                    modifier = Modifier
                        .size(54.dp)
                        .clickable {
                            state.value = false
                        }
                        .padding(14.dp)
                )
            }
            Column(Modifier.padding(horizontal = 15.dp).padding(bottom = 36.dp)) {
                CardDetailTitle("礼包内容")
                CustomText(card.cardcontent ?: "", color = C6, lineHeight = 12)
                CardDetailTitle("使用说明")
                CustomText("领取后,请在游戏内兑换", color = C6, lineHeight = 12)
                CardDetailTitle("有效期")
                // If endtime is null or is not a number (for example "abc"), toLongOrNull returns
                // null and the fixed fallback text is shown. Only a numeric value is formatted
                // with parseTime.
                CustomText(
                    text = card.endtime?.toLongOrNull()?.parseTime() ?: "游戏生命周期内,始终可用",
                    color = C6,
                    lineHeight = 12
                )
            }
        }
    }
}

/**
 * Draws a section heading in the dialog: an 8dp gradient dot, a 4dp gap, then bold 13-size text.
 */
@Composable
fun CardDetailTitle(s: String) {
    Row(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With no offsets given, linearGradient runs from the dot's top-left corner to its
        // bottom-right corner.
        Box(
            Modifier
                .size(8.dp)
                .background(
                    Brush.linearGradient(listOf(Color(0xFFFFAD00), Color(0xFFFF4100))),
                    CircleShape
                )
        )
        Space(4)
        CustomText(text = s, fontSize = 13, weight = FontWeight.Bold)
    }

}

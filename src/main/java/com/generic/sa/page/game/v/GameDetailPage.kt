/*
 * Draws one game's page from the game held in PageRoute.GameDetail.info, together with the detail
 * that GameViewModel fetches for its id. The route's copy fills the header, intro, screenshots and
 * points price before the fetch returns. Only the fetched detail supplies the gift cards and the
 * download address. The bottom button either downloads through DVM, whose progress and label it
 * shows, or exchanges the game's account through ExchangeViewModel. Two effects drive the loading:
 * one fetches the detail for each id, and the other prepares DVM whenever the address changes.
 */
package com.generic.sa.page.game.v

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.generic.sa.net.DVM
import com.generic.sa.page.main.exchange.vm.ExchangeViewModel
import com.generic.sa.page.main.game.vm.GameViewModel
import com.generic.sa.route.PageRoute
import com.generic.sa.route.jump
import com.generic.sa.ui.components.CommonTitleBar
import com.generic.sa.ui.components.CustomText
import com.generic.sa.ui.components.Space
import com.generic.sa.ui.components.StatusBar
import com.generic.sa.ui.image.NetworkImage
import com.generic.sa.ui.image.NetworkImageIcon
import com.generic.sa.ui.theme.C9
import com.generic.sa.ui.theme.CF3
import com.generic.sa.ui.theme.TextOrange
import com.generic.sa.ui.theme.WHITE
import com.github.pelmetia.compose.router.BackStack

/**
 * A game (PageRoute.GameDetail.info): its icon, name, intro and screenshots, its goods (the
 * game's account, for points) and gift cards, and the button that downloads the game, or, for a
 * game without a download, exchanges its account.
 */
@Composable
fun GameDetailPage(
    backStack: BackStack<PageRoute>,
    vm: GameViewModel = viewModel(),
    dvm: DVM = viewModel(key = "dvm${PageRoute.GameDetail.info.gameid}"),
    exchange: ExchangeViewModel = viewModel(),
) {
    // Remembered once, so a later change to PageRoute.GameDetail.info does not redraw this page.
    // The DVM key reads the same field, which gives each game its own download model.
    val info = remember { PageRoute.GameDetail.info }
    // A missing id becomes 0, and that 0 is still requested and passed on to DVM.
    val gid = info.gameid ?: 0
    // The view model may still hold the game opened before this one. The id check drops it, so
    // detail is null until this game's data arrives.
    val detail = vm.gameData.value?.takeIf { it.gameid == gid }
    Column(Modifier.fillMaxSize().background(CF3)) {
        StatusBar()
        CommonTitleBar(info.gamename ?: "") { backStack.pop() }
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState())) {
            Row(Modifier.fillMaxWidth().background(WHITE).padding(15.dp), verticalAlignment = Alignment.CenterVertically) {
                NetworkImageIcon(info.gameicon ?: "", Modifier.size(66.dp))
                Space(12)
                Column {
                    CustomText(info.gamename ?: "", fontSize = 16, weight = FontWeight.Bold)
                    Space(8)
                    CustomText(info.intro ?: "", color = C9, maxLines = 3, lineHeight = 16)
                }
            }
            GameScreenshots(listOfNotNull(info.screenshot1, info.screenshot2, info.screenshot3, info.screenshot4, info.screenshot5))
            Column(Modifier.background(WHITE).padding(15.dp)) {
                GameDetailShangpinTitle()()
                Space(10)
                // The fetched price wins over the route's, and 0 shows when neither has one.
                CustomText("${info.gamename ?: ""} 账号：${detail?.integral ?: info.integral ?: 0} 积分兑换", fontSize = 14)
            }
            Space(10)
            Column(Modifier.padding(horizontal = 15.dp)) {
                CardDetailLibaoTitle()()
                Space(10)
                // Cards come only from the fetched detail. A tap claims that card, and
                // GameViewModel then reloads the detail.
                detail?.cardlist?.forEach { card ->
                    GameCardHItem(card) { vm.getCard(it.cardid) }
                    Space(8)
                }
            }
        }
        val url = detail?.downurl ?: ""
        Box(
            Modifier.fillMaxWidth().height(48.dp).background(TextOrange, RoundedCornerShape(0.dp)).clickable {
                // A download address decides the action, and without one the account is exchanged.
                // Before the detail arrives, a tap does nothing.
                if (url.isNotEmpty()) dvm.download(gid, url)
                else if (detail != null) exchange.exchangeAccount(backStack, detail)
            },
            contentAlignment = Alignment.Center
        ) {
            // The bar shows only strictly between 0 and 1, so neither 0 nor 1 draws it; at 0.4 it
            // fills 40 percent of the button.
            if (dvm.progressState.floatValue > 0f && dvm.progressState.floatValue < 1f) {
                LinearProgressIndicator(dvm.progressState.floatValue, Modifier.fillMaxSize(), color = TextOrange.copy(alpha = 0.6f), backgroundColor = TextOrange)
            }
            Text(dvm.textState.value, color = WHITE, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        }
    }
    // Keyed on the id, so the fetch runs once per game and again only if the id changes.
    LaunchedEffect(gid) { vm.gameDetail(gid) }
    // Keyed on the address, so it first runs with an empty address and runs again once the fetched
    // detail supplies one.
    LaunchedEffect(detail?.downurl) { dvm.ready(gid.toString(), detail?.downurl ?: "") }
}

/** A row of screenshots. */
@Composable
fun GameScreenshots(urls: List<String>) {
    // With no screenshots there is no strip at all, rather than an empty white band.
    if (urls.isEmpty()) return
    LazyRow(Modifier.fillMaxWidth().background(WHITE).padding(vertical = 10.dp)) {
        // Each item puts a 10 dp gap before its image, so three pictures take 3 × 130 dp of width.
        items(urls.size) {
            Space(10)
            NetworkImage(urls[it], Modifier.width(120.dp).height(200.dp))
        }
    }
}

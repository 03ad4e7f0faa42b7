/*
 * Renders the gift-card center page. A lazy column shows a sticky header, then a "new" strip, a
 * "hot" strip and a full vertical list, built from three lists taken from the view model. A data
 * request starts when the page enters composition. Every tap path stores the game's id in the
 * shared PageRoute.CardDetail.gameId before calling jump, so the id has to be set ahead of each
 * jump. A null list gives the horizontal strips no output at all, while the vertical list shows
 * EmptyView for both null and empty.
 */
package com.generic.sa.page.card.v

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.generic.sa.R
import com.generic.sa.page.card.m.CardGame
import com.generic.sa.page.card.vm.CardViewModel
import com.generic.sa.route.PageRoute
import com.generic.sa.route.jump
import com.generic.sa.ui.components.CustomText
import com.generic.sa.ui.components.EmptyView
import com.generic.sa.ui.components.HLine
import com.generic.sa.ui.components.RoundedCornerGradientButton
import com.generic.sa.ui.components.Space
import com.generic.sa.ui.image.NetworkImageIcon
import com.generic.sa.ui.theme.C2
import com.generic.sa.ui.theme.C9
import com.generic.sa.ui.theme.C277
import com.generic.sa.ui.theme.C277A11
import com.generic.sa.ui.theme.CCat
import com.generic.sa.ui.theme.CCatA11
import com.generic.sa.ui.theme.MainColor
import com.github.pelmetia.compose.router.BackStack

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CardCenterPage(bs: BackStack<PageRoute>, model: CardViewModel = viewModel()) {
    // remember keeps the object read on the first composition. Later recompositions do not read
    // these model properties again, so if the model points a property at a different list, this
    // page does not see it.
    val hotList = remember { model.hotList }
    val newList = remember { model.newList }
    val cardList = remember { model.list }
    LazyColumn(
        modifier = Modifier.fillMaxSize(), content = {
            stickyHeader {
                // The header content is a lambda that takes the sticky header's item scope, so it
                // is called with this as that scope.
                ComposableSingletonsCard.CardCenterKt.getHeader()(this)
            }
            item {
                CardSectionTitle(R.string.card_new)
                // Each section title and its content share one lazy item, so they scroll together.
                NewCardHList(bs, newList)
            }
            item {
                CardSectionTitle(R.string.card_hot)
                HotCardHList(bs, hotList)
            }
            item {
                CardSectionTitle(R.string.card_list)
                CardVList(cardList, bs = bs)
            }
        })

    // The constant key starts the effect once each time the page enters composition, so each
    // visit shows the server's counts; later recompositions do not repeat the request.
    LaunchedEffect(1) {
        model.requestCardData()
    }
}

@Composable
fun CardVList(list: List<CardGame>?, bs: BackStack<PageRoute>) {
    if (list.isNullOrEmpty()) EmptyView()
    else {
        // Every card is composed eagerly inside a single lazy item, so a long list is not recycled
        // row by row.
        list.forEach {
            // A null gameid becomes 0 before navigation, so the detail page gets 0 rather than
            // null.
            CardHItem1(it, click = { item ->
                PageRoute.CardDetail.gameId = item.gameid ?: 0
                jump(bs, PageRoute.CardDetail, true)
            })
            // The spacing and divider follow every card, including the last one.
            Space(8)
            HLine(padding = 15)
            Space(8)
        }
    }
}

@Composable
fun CardHItem1(card: CardGame, click: (CardGame) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp)
            .height(66.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null icon URL is passed on as an empty string rather than skipping the image.
        NetworkImageIcon(card.gameicon ?: "", Modifier.size(66.dp))
        Space(8)
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CustomText(text = card.gamename ?: "", fontSize = 13, weight = FontWeight.Bold)
            // The two weighted spacers split the row's spare height equally. This puts the name at
            // the top, the stock line in the middle and the description at the bottom of the 66dp
            // row.
            Spacer(modifier = Modifier.weight(1f))
            // A null stock count shows as 0.
            CustomText(text = "剩余:${card.cardkucun ?: "0"}", color = C9)
            Spacer(modifier = Modifier.weight(1f))
            CustomText(card.cardcontent ?: "", maxLines = 2, color = C9)
        }
        Space(8)
        // The button passes the whole card back, and the caller decides what the tap does.
        RoundedCornerGradientButton(text = "立即领取") {
            click(card)
        }
    }
}

@Composable
fun NewCardHList(bs: BackStack<PageRoute>, list: List<CardGame>?) {
    // A null list returns before CardHList, so no EmptyView appears; only an empty list shows one.
    list?: return
    // Passing false selects the non-hot label text and the C277 colour pair.
    CardHList(bs, list, C277, C277A11, false)
}

@Composable
fun HotCardHList(bs: BackStack<PageRoute>, list: List<CardGame>?) {
    list?: return
    CardHList(bs, list, CCat, CCatA11, true)
}

@Composable
fun CardHList(bs: BackStack<PageRoute>, list: List<CardGame>, textColor: Color, labelBackground: Color, hot: Boolean) {
    if (list.isEmpty()) EmptyView()
    else {
        // The fixed 110dp height is what the items' fillMaxHeight fills. With a 66dp icon, the
        // space left after the name and the label is split between two weighted spacers.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(110.dp)
                .padding(horizontal = 15.dp)
                .horizontalScroll(rememberScrollState()),
            verticalAlignment = Alignment.Top
        ) {
            list.forEach {
                CardVItem(
                    bs,
                    it,
                    textColor,
                    labelBackground,
                    hot
                )
                // A 15dp gap follows every item, the last one included, so the scroll extent ends
                // with trailing space.
                Space(15)
            }
        }
    }
}

@Composable
fun CardVItem(
    bs: BackStack<PageRoute>, g: CardGame,
    textColor: Color,
    labelBackground: Color,
    hot: Boolean = true
) {
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .width(72.dp)
            .clickable {
                // This matches CardVList's navigation: a null gameid becomes 0 and is written to
                // the shared route field before the jump.
                PageRoute.CardDetail.gameId = g.gameid ?: 0
                jump(bs, PageRoute.CardDetail, true)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        NetworkImageIcon(g.gameicon ?: "", Modifier.size(66.dp))
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = g.gamename ?: "",
            color = C2,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 15.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Spacer(modifier = Modifier.weight(1f))
        Box(modifier = Modifier
            .width(70.dp)
            .background(labelBackground),
            contentAlignment = Alignment.TopStart) {
            // The label text comes from the hot flag alone, and its colours come from the caller's
            // pair.
            Text(
                text = if (hot) "热门礼包" else "新手礼包",
                modifier = Modifier.align(Alignment.Center),
                color = textColor,
                fontSize = 12.sp,
                lineHeight = 12.sp
            )
        }
    }
}

@Composable
fun CardSectionTitle(
    titleRes: Int,
    modifier: Modifier = Modifier
        .height(50.dp)
        .padding(horizontal = 15.dp)
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 3dp by 14dp accent bar in MainColor sits before the title text.
        Box(
            modifier = Modifier
                .width(3.dp)
                .height(14.dp)
                .background(MainColor, RoundedCornerShape(1.dp))
        )
        Spacer(Modifier.width(8.dp))
        Text(
            text = stringResource(titleRes),
            color = C2,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 15.sp
        )
    }
}

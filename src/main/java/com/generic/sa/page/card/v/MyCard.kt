/*
 * Shows the user's claimed game card entries as a scrolling page with a pinned title bar.
 * MyGameCardPage reads the list from CardViewModel, asks the model to load it once after first
 * composition, and renders each entry through MyGameCardItem, or a single empty view when the list
 * is empty. Each row shows the game icon, name, card code and claim time, and its button copies
 * the code to the clipboard.
 */
package com.generic.sa.page.card.v

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.blankj.utilcode.util.ClipboardUtils
import com.generic.sa.ext.ToastT
import com.generic.sa.ext.parseTime
import com.generic.sa.page.card.m.MyGameCardData
import com.generic.sa.page.card.vm.CardViewModel
import com.generic.sa.route.PageRoute
import com.generic.sa.ui.components.CommonTitleBar
import com.generic.sa.ui.components.HLine
import com.generic.sa.ui.components.RoundedCornerGradientButton
import com.generic.sa.ui.components.Space
import com.generic.sa.ui.components.StatusBar
import com.generic.sa.ui.image.NetworkImageIcon
import com.generic.sa.ui.theme.C2
import com.generic.sa.ui.theme.TextRed
import com.generic.sa.ui.theme.WHITE
import com.github.pelmetia.compose.router.BackStack

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MyGameCardPage(
    stack: BackStack<PageRoute>,
    model: CardViewModel = viewModel(),
) {
    // remember keeps the object read on first composition, so later recompositions reuse that same
    // object instead of reading model.myGameCardData again.
    val list = remember {
        model.myGameCardData
    }
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(WHITE)
    ) {
        // The status bar, title bar and divider stay pinned at the top while the rows scroll
        // beneath them; the title bar's back action pops this page off the stack.
        stickyHeader {
            StatusBar()
            CommonTitleBar(title = "我的游戏礼包") {
                stack.pop()
            }
            HLine()
        }

        item {
            ComposableSingletonsCard.MyCardKt.getTopSpace()(this)
        }

        // This check runs on each composition, so the empty view appears until the list read here
        // holds entries.
        if (list.isNotEmpty()) {
            // Each entry gets its own lazy item, followed by a 15-unit divider.
            items(
                count = list.size,
                itemContent = {
                    MyGameCardItem(list[it])
                    HLine(15)
                }
            )
        } else {
            item {
                ComposableSingletonsCard.MyCardKt.getEmptyView()(this)
            }
        }
    }

    // The constant key makes the request run once when the page enters composition; it does not
    // repeat on recomposition.
    LaunchedEffect(1) {
        model.requestMyCard()
    }
}

@Composable
fun MyGameCardItem(
    data: MyGameCardData,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(79.dp)
            .padding(horizontal = 15.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        NetworkImageIcon(data.gameicon ?: "", Modifier.size(46.dp))

        // weight(1f) gives this column all the width left between the 46dp icon and the 60dp
        // button.
        Column(
            modifier = Modifier
                .weight(1f)
                .wrapContentHeight()
                .padding(horizontal = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = data.gamename ?: "",
                color = C2, fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 13.sp
            )
            Space(2)

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The fixed 80dp label width keeps the code and time values lined up in one
                // column.
                Text(text = "礼包码：", modifier = Modifier.width(80.dp), color = C2, fontSize = 12.sp, lineHeight = 12.sp)
                Text(text = data.card ?: "", color = TextRed, fontSize = 12.sp, lineHeight = 12.sp)
            }

            Space(1)

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(text = "领取时间：", modifier = Modifier.width(80.dp), color = C2, fontSize = 12.sp, lineHeight = 12.sp)
                Text(
                    text = (data.gettime ?: System.currentTimeMillis() / 1000).parseTime(),
                    color = C2,
                    fontSize = 12.sp,
                    lineHeight = 12.sp
                )
            }
        }

        RoundedCornerGradientButton(
            width = 60,
            height = 30,
            cornerRadius = 15,
            startColor = Color(0xFF4384F7),
            endColor = Color(0xFF2659F6),
            text = "复制",
            fontSize = 12,
        ) {
            // A null code copies an empty string, and the success toast still appears.
            ClipboardUtils.copyText(data.card ?: "")
            ToastT.success("复制成功.")
        }
    }
}

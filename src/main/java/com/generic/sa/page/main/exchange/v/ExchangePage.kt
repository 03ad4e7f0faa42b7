/*
 * Shows the exchange record screen as a scrolling list under a pinned status bar and title, with
 * one card per exchange log entry. The page asks the view model for the logs once it appears, and
 * it renders whatever is in the view model's record, so the cards appear only when that record is
 * filled and observed.
 */
package com.generic.sa.page.main.exchange.v

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel

import com.generic.sa.ext.parseTime
import com.generic.sa.page.main.exchange.m.ExchangeDownGameLogBean
import com.generic.sa.page.main.exchange.vm.ExchangeViewModel
import com.generic.sa.route.PageRoute
import com.generic.sa.ui.components.EmptyView
import com.generic.sa.ui.components.Space
import com.generic.sa.ui.components.StatusBar
import com.generic.sa.ui.components.CommonTitleBar
import com.generic.sa.ui.image.NetworkImageIcon
import com.generic.sa.ui.theme.CF3
import com.generic.sa.ui.theme.C2
import com.generic.sa.ui.theme.C9
import com.generic.sa.ui.theme.TextOrange
import com.generic.sa.ui.theme.TextRed
import com.generic.sa.ui.theme.WHITE
import com.generic.sa.ui.theme.RS10
import com.github.pelmetia.compose.router.BackStack

/**
 * stickyHeader is an experimental foundation API, so this opt-in is needed for the header to
 * compile.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ExchangeRecordPage(bs: BackStack<PageRoute>, vm: ExchangeViewModel = viewModel()) {
    // remember keeps the same record object across recompositions, so new entries only show if
    // that object itself is changed and observed.
    val list = remember { vm.record }

    LazyColumn(modifier = Modifier.fillMaxSize().background(CF3)) {
        // The header stays pinned at the top while the cards scroll beneath it.
        stickyHeader {
            StatusBar()
            CommonTitleBar(title = "兑换记录") { bs.pop() }
            Space(12)
        }

        // While the list is empty, including before the request returns, the empty view is shown.
        if (list.isNotEmpty()) {
            items(list.size) {
                ExchangeItem(list[it])
                Space(15)
            }
        } else {
            item { EmptyView() }
        }
    }

    // The constant key makes the request run once when the page enters composition, not on every
    // recomposition. It runs again only if the page leaves composition and comes back.
    LaunchedEffect(1) {
        vm.requestExchangeLogs()
    }
}

/**
 * Every field is read through a null-safe call, so a null bean still draws a card with blank name,
 * intro and icon, and the fallback time.
 */
@Composable
fun ExchangeItem(bean: ExchangeDownGameLogBean?) {
    // Modifier order matters: the horizontal padding acts as an outer margin outside the rounded
    // white background, and the 8 dp padding insets the content inside it.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp)
            .height(98.dp)
            .background(WHITE, RS10)
            .padding(8.dp)
    ) {
        val (title, icon, name, intro, free) = createRefs()
        // If logtime is null or not numeric, for example "abc", toLongOrNull gives null and the
        // fixed fallback text is shown.
        Text(
            text = "已兑换（${bean?.logtime?.toLongOrNull()?.parseTime("yyyy-MM-dd HH:mm:ss") ?: "2021-12-12 09-36-42"}）",
            color = TextOrange,
            fontSize = 12.sp,
            modifier = Modifier.constrainAs(title) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
            }
        )

        NetworkImageIcon(
            modifier = Modifier
                .size(58.dp)
                .constrainAs(icon) {
                    // Linking both top and bottom centres the icon in the height left below the
                    // title.
                    top.linkTo(title.bottom)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                }, url = bean?.gameicon ?: ""
        )

        Text(
            text = bean?.gamename ?: "", color = C2, fontSize = 13.sp, fontWeight = FontWeight.Bold, modifier = Modifier.constrainAs(name) {
                start.linkTo(icon.end, margin = 8.dp)
                top.linkTo(icon.top)
            }
        )

        Text(
            text = bean?.intro ?: "", color = C9, fontSize = 12.sp, modifier = Modifier.constrainAs(intro) {
                start.linkTo(name.start)
                top.linkTo(name.bottom)
                // Linked between the name's bottom and the icon's bottom, the intro sits centred
                // in that gap.
                bottom.linkTo(icon.bottom)
            }
        )

        // Anchored to the parent's top and bottom and its end, this label is centred on the card's
        // right edge.
        Text(
            text = "免费领号", color = TextRed, fontSize = 13.sp, fontWeight = FontWeight.Bold, modifier = Modifier.constrainAs(free) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                end.linkTo(parent.end)
            }
        )
    }
}

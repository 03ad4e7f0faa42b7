/*
 * Renders a scrolling coupon page with a pinned header, one card per coupon in the view model's
 * list, and a footer. The page fetches the list only when it is empty, and empties it when the
 * page leaves composition. Each card places its texts and a claim button around a guideline 42dp
 * from the top. Tapping claim passes the coupon's id to the view model.
 */
package com.generic.sa.page.coupon.v

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import com.generic.sa.page.coupon.vm.CouponViewModel
import com.generic.sa.page.main.game.m.Coupon
import com.generic.sa.route.PageRoute
import com.generic.sa.ui.components.RoundedCornerButtonSolid
import com.generic.sa.ui.theme.CF3
import com.generic.sa.ui.theme.C6
import com.generic.sa.ui.theme.TextRed
import com.generic.sa.ui.theme.WHITE
import com.generic.sa.ui.theme.RS10
import com.github.pelmetia.compose.router.BackStack

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun GameCouponPage(
    bs: BackStack<PageRoute>, vm: CouponViewModel = viewModel(),
) {
    // remember keeps the same list object across recompositions. The dispose step below clears
    // that same object, so reopening the page finds it empty and fetches again.
    val list = remember { vm.couponList }
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(CF3)
    ) {
        // The header stays pinned while rows scroll under it; stickyHeader is why the experimental
        // opt-in is needed.
        stickyHeader { gameCouponPageHeader(bs) }

        // Rows are addressed by position, so each row reads the element at that index when it
        // composes.
        items(list.size) { idx -> GameCouponItem(vm, list[idx]) }

        item { gameCouponPageFooter() }
    }

    // The fetch is requested only if the list is empty at this composition.
    if (list.isEmpty()) {
        // With a constant key the effect does not restart on recomposition, so while the page is
        // shown the request is launched once.
        LaunchedEffect(key1 = 0) { vm.getCouponList() }
    }

    // The constant key means onDispose runs only when the page leaves composition, not on each
    // recomposition.
    DisposableEffect(key1 = 0) { onDispose { list.clear() } }
}


/**
 * With a null coupon the card shows amount 1 and blank texts, and its claim tap does nothing.
 */
@Composable
fun GameCouponItem(vm: CouponViewModel, c: Coupon?) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .height(104.dp)
            .padding(horizontal = 15.dp)
            .background(WHITE, RS10)
    ) {
        val (head, amount, cdt, range, time, button) = createRefs()
        // The amount, range text and divider start at this line, and the button sits between the
        // card top and this line.
        val middle = createGuidelineFromTop(42.dp)   // 指定上方下方界限

        // 优惠券金额之符号
        Text(
            text = "¥",
            modifier = Modifier
                .constrainAs(head) { start.linkTo(parent.start);top.linkTo(amount.top) },
            color = TextRed,
            fontSize = 12.sp
        )
        // 优惠券金额之面额
        Text(
            text = (c?.amount ?: 1).toString(),
            modifier = Modifier
                .constrainAs(amount) { start.linkTo(head.end); top.linkTo(middle) },
            color = TextRed, fontSize = 20.sp, fontWeight = FontWeight.Bold,
        )
        // 优惠券使用条件
        Text(
            text = c?.useCdt ?: "",
            modifier = Modifier
                .height(20.dp)
                .border(1.dp, C6)
                .padding(horizontal = 4.dp)
                .constrainAs(cdt) { start.linkTo(amount.end); top.linkTo(amount.top) },
            color = C6, fontSize = 12.sp, textAlign = TextAlign.Center
        )
        // 优惠券使用范围
        Text(
            text = "·" + (c?.range ?: ""),
            modifier = Modifier
                .constrainAs(range) {
                    // No horizontal link is given; the expiry text below takes its start from this
                    // one.
                    top.linkTo(middle);bottom.linkTo(time.top)
                },
            color = C6, fontSize = 12.sp
        )
        // 优惠券过期时间
        Text(
            text = "·" + (c?.expiry ?: "") + "，请及时使用",
            modifier = Modifier
                .constrainAs(time) {
                    start.linkTo(range.start);top.linkTo(range.bottom)
                },
            color = C6, fontSize = 12.sp
        )
        // 优惠券领取
        Box(modifier = Modifier
            .wrapContentSize()
            .constrainAs(button) { end.linkTo(parent.end);top.linkTo(parent.top);bottom.linkTo(middle) },
            contentAlignment = Alignment.TopStart) {
            RoundedCornerButtonSolid(
                text = "领取",
                onClick = { c?.coupon_id?.let { vm.getCoupon(it) } })
        }

        // 分割线
        Box(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp)
            .height(0.5.dp)
            .constrainAs(createRef()) {
                // Only the top edge is linked, so the divider sits on the guideline.
                top.linkTo(middle)
            }
            .background(CF3))
    }
}

/*
 * Renders a coupon list screen and its cards. CouponCenterPage reads a list from CouponViewModel,
 * pins a status bar and title bar at the top, and shows one MallCouponItem per entry. Each card's
 * button passes the coupon id back up to vm.getCoupon. A LaunchedEffect calls vm.getCouponCenter
 * after the page enters composition, so the list can start out empty. MallCouponItem holds no
 * state and substitutes fixed defaults for any null field of the bean.
 */
package com.generic.sa.page.coupon.v

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel

import com.generic.sa.page.coupon.m.CouponCenterBean
import com.generic.sa.page.coupon.vm.CouponViewModel
import com.generic.sa.route.PageRoute
import com.generic.sa.ui.components.CommonTitleBar
import com.generic.sa.ui.components.RoundedCornerGradientButton
import com.generic.sa.ui.components.Space
import com.generic.sa.ui.components.StatusBar
import com.generic.sa.ui.theme.C2
import com.generic.sa.ui.theme.C277
import com.generic.sa.ui.theme.C9
import com.generic.sa.ui.theme.CF3
import com.generic.sa.ui.theme.RS10
import com.generic.sa.ui.theme.WHITE
import com.github.pelmetia.compose.router.BackStack

/**
 * stickyHeader is an experimental foundation API, so the opt-in is needed for this call to
 * compile.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CouponCenterPage(
    bs: BackStack<PageRoute>,
    vm: CouponViewModel = viewModel()
) {
    // remember with no keys keeps the object read on first composition; if vm.couponCenterList2
    // were later reassigned to a new object, this page would keep showing the old one.
    val couponCenterList = remember{
        vm.couponCenterList2
    }
    LazyColumn(Modifier.fillMaxSize().background(CF3)) {
        // The header stays pinned while the coupon items scroll beneath it.
        stickyHeader {
            StatusBar()
            CommonTitleBar(title =  "领券中心") {
                // Tapping back pops this route off the back stack.
                bs.pop()
            }
            Space(12)
        }
        // While the list is empty, a single empty item is emitted, so only the header shows.
        if(couponCenterList.isNotEmpty()) {
            // The outer it is the list index; the inner it at the getCoupon call is the coupon id
            // string passed from the card.
            items(couponCenterList.size){
                val centerData = couponCenterList[it]
                MallCouponItem(centerData) {
                    vm.getCoupon(it)
                }
                Space(15)
            }
        } else {
            item {

            }
        }
    }
    // The key is a constant, so recomposition does not relaunch the effect; it runs once each time
    // the page enters composition.
    LaunchedEffect(key1 = 1, block = {
        vm.getCouponCenter()
    })
}


@Composable
fun MallCouponItem(bean: CouponCenterBean?, action:(String) -> Unit) {
    // The card is 86dp high, so the 86dp-wide badge on its left is square.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp, vertical = 0.dp)
            .height(86.dp)
            .background(WHITE, RS10),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ConstraintLayout(modifier = Modifier
            .width(86.dp)
            .fillMaxHeight()
            .background(
                Brush.linearGradient(
                    listOf(
                        C277,
                        Color(0xFF0257FF)
                    )
                ),
                shape = RoundedCornerShape(topStart = 10.dp, bottomStart = 10.dp)
            )) {
            // The horizontal chain centers "¥" and the amount as one packed group; the vertical
            // chain centers the amount and the use condition as another.
            val (ym, price, useCdt) = createRefs()
            createHorizontalChain(ym, price, chainStyle = ChainStyle.Packed)
            createVerticalChain(price, useCdt, chainStyle = ChainStyle.Packed)
            Text(text = "¥", modifier = Modifier.constrainAs(ym) {
                start.linkTo(parent.start)
                end.linkTo(price.start)
                // Baseline linking lets the 17sp "¥" sit on the same text line as the 42sp amount.
                baseline.linkTo(price.baseline)
            }, color = WHITE, fontSize = 17.sp)
            // A null bean or amount shows "1".
            Text(text = bean?.amount?:"1", modifier = Modifier.constrainAs(price) {
                start.linkTo(ym.end)
                end.linkTo(parent.end)
                top.linkTo(parent.top)
                bottom.linkTo(useCdt.top)
            }, color = WHITE, fontSize = 42.sp, fontWeight = FontWeight.Bold)
            Text(text = bean?.use_cdt?:"", modifier = Modifier.constrainAs(useCdt) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(price.bottom)
                bottom.linkTo(parent.bottom)
            }, color = WHITE, fontSize = 12.sp, fontWeight = FontWeight.Normal)

        }
        // weight(1f) gives this column whatever width is left after the 86dp badge, the 1dp
        // divider and the 95dp right column.
        Column(
            modifier = Modifier
                .weight(1f)
                .wrapContentHeight()
                .padding(start = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = bean?.coupon_name?:"",
                color = C2,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold
            )
            Space(2)
            Text(
                text = "·${bean?.range?:""}",
                color = C9,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal
            )
            Space(2)
            // A null limit count shows as one redemption.
            Text(
                text = "·限兑换${bean?.user_limit_count?:"1"}次",
                color = C9,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )
        }
        // Padding comes before background, so the divider is drawn with a 12dp gap at its top and
        // bottom.
        Box(modifier = Modifier
            .width(1.dp)
            .fillMaxHeight()
            .padding(vertical = 12.dp)
            .background(CF3))
        Column(
            modifier = Modifier
                .width(95.dp)
                .wrapContentHeight(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "免费领号",
                    color = C277,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            Space(12)
            RoundedCornerGradientButton(
                width = 80,
                height = 24,
                cornerRadius = 12,
                startColor = Color(0xFF2A72FF),
                endColor = Color(0xFF499DFF),
                text = "免费领号"
            ) {
                // If the bean or its coupon_id is null, an empty string reaches action, which on
                // this page means vm.getCoupon("").
                action(bean?.coupon_id?:"")
            }
        }
    }
}

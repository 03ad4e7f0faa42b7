/*
 * Shows the user's coupons in three tabs (unused, used and expired), with a tab bar on top and one
 * paged list per tab below it, all driven by CouponViewModel. MyCouponPage reads the current tab,
 * the three lists and the three page numbers from the view model. It draws the tab bar and hands
 * the matching list to CouponListContent together with a row renderer for that tab. Tapping an
 * inactive tab calls vm.updateMyCouponTab, and the callback handed to SwipeToLoadLayout raises
 * that tab's page; either change restarts a LaunchedEffect that calls vm.getMyCouponData with the
 * tab and its page. Each row is a MyCouponItem whose colours, stamp and tag image follow its type,
 * and each row can open a usage dialog built from CouponRow1 and CouponRow2.
 */
package com.generic.sa.page.coupon.v

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import com.generic.sa.R
import com.generic.sa.page.coupon.vm.CouponViewModel
import com.generic.sa.page.main.game.m.Coupon
import com.generic.sa.route.PageRoute
import com.generic.sa.ui.components.CommonTitleBar
import com.generic.sa.ui.components.EmptyView
import com.generic.sa.ui.components.HLine
import com.generic.sa.ui.components.Space
import com.generic.sa.ui.components.StatusBar
import com.generic.sa.ui.dialogs.CustomDialog
import com.generic.sa.ui.swipe.SwipeToLoadLayout
import com.generic.sa.ui.theme.C2
import com.generic.sa.ui.theme.C3
import com.generic.sa.ui.theme.C6
import com.generic.sa.ui.theme.C8
import com.generic.sa.ui.theme.C9
import com.generic.sa.ui.theme.CF3
import com.generic.sa.ui.theme.TextOrange
import com.generic.sa.ui.theme.WHITE
import com.github.pelmetia.compose.router.BackStack

/**
 * Screen composable for the coupon tabs. bs is used only to pop back from the title bar, and vm
 * defaults to the view model that viewModel() returns for the current owner.
 */
@Composable
fun MyCouponPage(bs: BackStack<PageRoute>, vm: CouponViewModel = viewModel()) {

    // remember keeps the same State object across recompositions, and the by delegate reads its
    // value, so any write to vm.myCouponTab recomposes the screen with the new tab.
    val tab by remember { vm.myCouponTab }
    // The list references are captured once, and later recompositions keep using the objects the
    // view model held at first composition, so new rows only appear if those same lists are
    // changed in place.
    val couponList1 = remember { vm.couponList1 }
    val couponList2 = remember { vm.couponList2 }
    val couponList3 = remember { vm.couponList3 }
    // These page values are read only as keys of the LaunchedEffect below. A change to any of the
    // three pages restarts that effect, even a page that belongs to a tab that is not showing.
    val page1 by remember { vm.page1 }
    val page2 by remember { vm.page2 }
    val page3 by remember { vm.page3 }
    val loadMoreState by remember { vm.loadMoreState }

    Column(Modifier
        .fillMaxSize()
        .background(CF3)) {
        StatusBar()
        // The back action on the title bar leaves the screen by popping the route back stack.
        CommonTitleBar("我的优惠券", weight = FontWeight.ExtraBold) {
            bs.pop()
        }
        // Fixed-height tab bar: three labels spread across the width, an indicator under the
        // active label only, and click targets over the inactive labels only.
        ConstraintLayout(Modifier
            .fillMaxWidth()
            .height(54.dp)
            .background(CF3)) {

            //scope
            val (c1, c2, c3,
                cc1, cc2, cc3,
                cl1, cl2, cl3) = createRefs()

            // The spread chain places the three labels evenly across the width; each label also
            // links to its neighbours below, which keeps them in chain order.
            createHorizontalChain(c1, c2, c3,
                chainStyle = ChainStyle.Spread)

            //绘制tab icon
            if(tab==1) {
                // apply on the reference only scopes the block, and the Box is emitted into the
                // ConstraintLayout exactly as it would be without it. The indicator is emitted
                // before the labels, so the label text draws over it.
                cl1.apply {
                    Box(modifier = Modifier
                        .width(40.dp)
                        .height(8.dp)
                        .background(
                            brush = Brush
                                .linearGradient(listOf(
                                    Color(0xFFFF9B28),
                                    Color(0xABFFC628),
                                    Color.Transparent)),
                            shape = RoundedCornerShape(4.dp))
                        .constrainAs(cl1) {
                            // Linked from the label's bottom to the parent's bottom, the 8dp bar
                            // centres in the space under the label, and its start and end links
                            // centre it horizontally on the label.
                            top.linkTo(c1.bottom, margin = 0.dp)
                            start.linkTo(c1.start, margin = 0.dp)
                            bottom.linkTo(parent.bottom)
                            end.linkTo(c1.end, margin = 0.dp)
                        }
                    )
                }
            }
            // Same indicator as for tab 1, anchored to the second label. Only one of the three
            // indicators is composed at a time, because tab holds a single value.
            if(tab==2) {
                cl2.apply {
                    Box(modifier = Modifier
                        .width(40.dp)
                        .height(8.dp)
                        .background(
                            brush = Brush
                                .linearGradient(listOf(
                                    Color(0xFFFF9B28),
                                    Color(0xABFFC628),
                                    Color.Transparent)),
                            shape = RoundedCornerShape(4.dp))
                        .constrainAs(cl2) {
                            top.linkTo(c2.bottom, margin = 0.dp)
                            start.linkTo(c2.start, margin = 0.dp)
                            bottom.linkTo(parent.bottom)
                            end.linkTo(c2.end, margin = 0.dp)
                        }
                    )
                }
            }
            if(tab==3) {
                cl3.apply {
                    Box(modifier = Modifier
                        .width(40.dp)
                        .height(8.dp)
                        .background(
                            brush = Brush
                                .linearGradient(listOf(
                                    Color(0xFFFF9B28),
                                    Color(0xABFFC628),
                                    Color.Transparent)),
                            shape = RoundedCornerShape(4.dp))
                        .constrainAs(cl3) {
                            top.linkTo(c3.bottom, margin = 0.dp)
                            start.linkTo(c3.start, margin = 0.dp)
                            bottom.linkTo(parent.bottom)
                            end.linkTo(c3.end, margin = 0.dp)
                        }
                    )
                }
            }

            //绘制
            Text(text = "未使用",
                modifier = Modifier
                    .constrainAs(c1) {
                        // Colour and weight switch on tab, so the active label is bold in C2 and
                        // the other two are normal weight in C9.
                        top.linkTo(parent.top, margin = 0.dp)
                        start.linkTo(parent.start, margin = 0.dp)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(c2.start, margin = 0.dp)
                    },
                color = if(tab==1) C2 else C9,
                fontSize = 15.sp,
                fontWeight = if(tab==1) FontWeight.Bold else FontWeight.Normal,
                lineHeight = 15.sp
            )
            Text(text = "已使用",
                modifier = Modifier
                    .constrainAs(c2) {
                        top.linkTo(parent.top, margin = 0.dp)
                        start.linkTo(c1.end, margin = 0.dp)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(c3.start, margin = 0.dp)
                    },
                color = if(tab==2) C2 else C9,
                fontSize = 15.sp,
                fontWeight = if(tab==2) FontWeight.Bold else FontWeight.Normal,
                lineHeight = 15.sp
            )
            Text(text = "已过期",
                modifier = Modifier
                    .constrainAs(c3) {
                        top.linkTo(parent.top, margin = 0.dp)
                        start.linkTo(c2.end, margin = 0.dp)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end, margin = 0.dp)
                    },
                color = if(tab==3) C2 else C9,
                fontSize = 15.sp,
                fontWeight = if(tab==3) FontWeight.Bold else FontWeight.Normal,
                lineHeight = 15.sp
            )

            //点击
            cc1.apply {
                // No click target is composed for the active tab, so tapping the label that is
                // already selected does nothing and never calls updateMyCouponTab.
                if(tab!=1) {
                    // The full-height box, 100dp wide, is centred on the label and emitted after
                    // the labels, so it lies on top of the label area and receives the tap.
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .width(100.dp)
                            .constrainAs(cc1) {
                                top.linkTo(parent.top, margin = 0.dp)
                                start.linkTo(c1.start, margin = 0.dp)
                                bottom.linkTo(parent.bottom)
                                end.linkTo(c1.end, margin = 0.dp)
                            }
                            .clickable {
                                vm.updateMyCouponTab(1)
                            }
                    )
                }
            }
            cc2.apply {
                if(tab!=2) {
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .width(100.dp)
                            .constrainAs(cc2) {
                                top.linkTo(parent.top, margin = 0.dp)
                                start.linkTo(c2.start, margin = 0.dp)
                                bottom.linkTo(parent.bottom)
                                end.linkTo(c2.end, margin = 0.dp)
                            }
                            .clickable {
                                vm.updateMyCouponTab(2)
                            }
                    )
                }
            }
            cc3.apply {
                if(tab!=3) {
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .width(100.dp)
                            .constrainAs(cc3) {
                                top.linkTo(parent.top, margin = 0.dp)
                                start.linkTo(c3.start, margin = 0.dp)
                                bottom.linkTo(parent.bottom)
                                // Unlike the first two targets, this one ends at the parent's end
                                // rather than at the label's end, so it centres in the span from
                                // the third label's start to the right edge.
                                end.linkTo(parent.end, margin = 0.dp)
                            }
                            .clickable {
                                vm.updateMyCouponTab(3)
                            }
                    )
                }
            }

        }

        // Only the list for the current tab is composed, and a tab value outside 1 to 3 leaves the
        // area below the bar empty. The three branches differ only in list, page counter, load
        // flag and row renderer.
        when(tab) {
            1 -> {
                //T1
                // onLoadMore checks vm.isPage1LoadMore again when it runs, not the captured value,
                // so a stale flag cannot push the page past the end.
                CouponListContent(vm.isPage1LoadMore,vm,couponList1, onLoadMore = {
                    if(vm.isPage1LoadMore) {
                        // Raising the page is the whole load-more action here: the LaunchedEffect
                        // below is keyed on page1, so going from 1 to 2 re-runs it as
                        // getMyCouponData(1, 2).
                        vm.page1.value += 1
                    }
                }) {
                    // Unused coupons render with the orange gradient and no stamp.
                    UnUsedCouponItem(it)
                }
            }
            2 -> {
                //T2
                CouponListContent(vm.isPage2LoadMore,vm,couponList2, onLoadMore = {
                    if(vm.isPage2LoadMore) {
                        vm.page2.value += 1
                    }
                }) {
                    // Used coupons render with the grey gradient and the used stamp.
                    UsedCouponItem(it)
                }
            }
            3 -> {
                //T3
                CouponListContent(vm.isPage3LoadMore,vm,couponList3, onLoadMore = {
                    if(vm.isPage3LoadMore) {
                        vm.page3.value += 1
                    }
                }) {
                    // Expired coupons render with the grey gradient and the past-due stamp.
                    ExpireCouponItem(it)
                }
            }
            else -> {}
        }
    }

    // Any change to tab or to any of the pages cancels the running call and starts a new one. The
    // page passed follows the tab: with tab 2 and page2 at 3 the call is getMyCouponData(2, 3),
    // and tab 1 or any other value uses page1.
    LaunchedEffect(tab, page1, page2, page3) {
        vm.getMyCouponData(
            tab,
            when(tab) {
                2 -> page2
                3 -> page3
                else -> page1
            }
        )
    }
    // Each visit starts from page 1.
    DisposableEffect(vm) { onDispose { vm.page1.value = 1; vm.page2.value = 1; vm.page3.value = 1 } }
}

/**
 * Wraps one tab's list in SwipeToLoadLayout and shows EmptyView when the list has no rows.
 * loadMore is the tab's flag as read during composition, so it can lag behind the view model;
 * onLoadMore therefore re-checks the live flag before it acts.
 */
@Composable
fun CouponListContent(
    loadMore: Boolean,
    vm: CouponViewModel,
    list: List<Coupon>,
    onLoadMore: () -> Unit,
    item: @Composable (Coupon) -> Unit,
    ) {
    // The first argument is read from vm.loadMoreState during composition, so the writes in the
    // callback recompose this layout with the new value.
    SwipeToLoadLayout(vm.loadMoreState.value, {
        // An empty list never advances the page. loadMoreState is set to false and onLoadMore is
        // skipped, so an empty tab cannot request page 2.
        if(list.isNotEmpty()) {
            // With rows present, the state takes the tab's flag before the page is raised. For
            // example, with ten unused coupons and isPage1LoadMore true, the state becomes true
            // and page1 goes from 1 to 2.
            vm.loadMoreState.value = loadMore
            onLoadMore()
        } else {
            vm.loadMoreState.value = false
        }
    }) {
        if(list.isEmpty()) {
            EmptyView()
        } else {
            // Rows are addressed by index with no key, so per-row remembered state, such as an
            // open dialog, stays with the position rather than with the coupon when the list
            // changes.
            LazyColumn(content = {
                items(list.size) { index ->
                    item(list[index])
                }
            })
        }
    }
}

/**
 * Expired and used rows share the same grey gradient; type 3 only changes which stamp image is
 * chosen.
 */
@Composable
fun ExpireCouponItem(coupon: Coupon) {
    MyCouponItem(Color(0xD6AFAFAF), Color(0xD6A2A2A2), 3, coupon)
}

@Composable
fun UsedCouponItem(coupon: Coupon) {
    MyCouponItem(Color(0xD6AFAFAF), Color(0xD6A2A2A2), 2, coupon)
}

/**
 * Type 1 is the only type with the orange gradient. It also leaves out the stamp and uses the
 * accent colours for the name and the usage link.
 */
@Composable
fun UnUsedCouponItem(coupon: Coupon) {
    MyCouponItem(Color(0xD6FF8202), Color(0xD6FFB028), 1, coupon)
}

/**
 * Draws one coupon card: a gradient amount block on the left, a white details block on the right,
 * and the usage dialog the card can open. For the stamp, type 1 means no stamp, 2 means the used
 * image, and any other value gets the past-due image.
 */
@Composable
fun MyCouponItem(
    color1: Color,
    color2: Color,
    type: Int = 1,
    coupon: Coupon
) {
    // Each card keeps its own dialog flag, so opening the usage dialog on one card leaves the
    // others closed.
    val dlgState = remember { mutableStateOf(false) }
    // The card is fixed at 86dp tall and inset 15dp on both sides, so the two blocks share the
    // width left after 30dp of padding.
    Box(modifier = Modifier
        .fillMaxWidth()
        .height(86.dp)
        .padding(horizontal = 15.dp)) {
        // Weights 81 and 249 split the width in the ratio 81:249. On a 360dp screen the row is
        // 330dp wide, giving blocks of 81dp and 249dp.
        Row(modifier = Modifier
            .fillMaxSize()) {

            Box(modifier = Modifier
                .weight(81f)
                .fillMaxHeight()
                .background(
                    brush = Brush.linearGradient(listOf(
                        color1,
                        color2
                    )),
                    shape = RoundedCornerShape(topStart = 10.dp, bottomStart = 10.dp)
                )) {
                // Amount block: the ¥ sign and the amount are packed together and centred
                // horizontally, while the amount and the condition text are packed together and
                // centred vertically.
                ConstraintLayout(modifier = Modifier.fillMaxSize()) {

                    val (c1,c2,c3) = createRefs()

                    createHorizontalChain(c1,c2,
                        chainStyle = ChainStyle.Packed)
                    createVerticalChain(c2,c3,
                        chainStyle = ChainStyle.Packed)

                    Text(
                        text = "¥",
                        modifier = Modifier.constrainAs(c1) {
                            top.linkTo(parent.top, margin = 0.dp)
                            start.linkTo(parent.start, margin = 0.dp)
                            bottom.linkTo(parent.bottom)
                            end.linkTo(c2.start, margin = 0.dp)
                        },
                        color = WHITE,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.SemiBold,
                        lineHeight = 17.sp
                    )

                    // A missing amount shows as 1. The amount has no start link because its
                    // horizontal place comes from the packed chain with the ¥ sign.
                    Text(
                        text = (coupon.amount ?: 1).toString(),
                        modifier = Modifier.constrainAs(c2) {
                            top.linkTo(parent.top, margin = 0.dp)
                            bottom.linkTo(parent.bottom)
                            end.linkTo(parent.end, margin = 0.dp)
                        },
                        color = WHITE,
                        fontSize = 38.sp,
                        fontWeight = FontWeight.Bold
                    )

                    // The condition is shown in parentheses under the amount, centred horizontally
                    // in the block. It has no top link because the vertical chain with the amount
                    // places it.
                    Text(
                        text = "(${coupon.useCdt})",
                        modifier = Modifier.constrainAs(c3) {
                            start.linkTo(parent.start, margin = 0.dp)
                            bottom.linkTo(parent.bottom)
                            end.linkTo(parent.end, margin = 0.dp)
                        },
                        color = WHITE,
                        fontSize = 11.sp,
                        lineHeight = 11.sp)
                }
            }

            Box(modifier = Modifier
                .weight(249f)
                .fillMaxHeight()
                .background(
                    color = WHITE,
                    shape = RoundedCornerShape(topEnd = 10.dp, bottomEnd = 10.dp)
                )) {

                // Details block: the name, expiry and range are stacked together, the usage link
                // sits at the bottom, a tag image sits at the top, and used and expired cards also
                // get a stamp on the right.
                ConstraintLayout(modifier = Modifier.fillMaxSize()) {

                    //ConstrainScope
                    val (c1, c2, c3, c4, c5, c6) = createRefs()

                    // The packed chain stacks the name, expiry and range in that order; its only
                    // outer link is the name's top to the parent's top.
                    createVerticalChain(c1,c2,c3,
                        chainStyle = ChainStyle.Packed)

                    // The stamp is emitted before the texts, so the texts draw over it.
                    if(type!=1) {
                        Image(
                            painter = painterResource(if (type==2)R.mipmap.ic_funny_coupon_used else R.mipmap.ic_funny_coupon_past_due),
                            contentDescription = "",
                            modifier = Modifier
                                .size(63.dp)
                                .constrainAs(c6) {
                                    // Linked only to top, bottom and end, the 63dp stamp sits
                                    // vertically centred against the right edge.
                                    top.linkTo(parent.top, margin = 0.dp)
                                    bottom.linkTo(parent.bottom)
                                    end.linkTo(parent.end, margin = 0.dp)
                                },
                            contentScale = ContentScale.FillBounds
                        )
                    }

                    //优惠券名字
                    Text(
                        text = "${coupon.couponName}",
                        modifier = Modifier.constrainAs(c1) {
                            // The name is bold in C2 on unused cards and in C9 on all other types.
                            top.linkTo(parent.top, margin = 0.dp)
                            start.linkTo(parent.start, margin = 0.dp)
                            end.linkTo(parent.end, margin = 0.dp)
                        },
                        color = if(type==1) C2 else C9,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 13.sp
                    )

                    //过期的时间
                    Text(
                        text = "·${coupon.expiry}",
                        modifier = Modifier
                            .padding(top = 5.dp)
                            .constrainAs(c2) {
                                // The 5dp top padding sits inside the constrained box, so it adds
                                // the gap between the name and the expiry within the chain.
                                start.linkTo(parent.start, margin = 0.dp)
                                end.linkTo(parent.end, margin = 0.dp)
                            },
                        color = C9,
                        fontSize = 12.sp,
                        lineHeight = 12.sp
                    )

                    //可用范围
                    Text(
                        text = "·${coupon.range}",
                        modifier = Modifier.constrainAs(c3) {
                            start.linkTo(parent.start, margin = 0.dp)
                            end.linkTo(parent.end, margin = 0.dp)
                        },
                        color = C9,
                        fontSize = 12.sp,
                        lineHeight = 12.sp
                    )

                    //使用方法
                    Text(
                        text = "使用方法 >",
                        modifier = Modifier
                            .constrainAs(c4) {
                                // Pinned to the bottom and centred horizontally. Its colour is
                                // TextOrange on unused cards and C2 on the others.
                                start.linkTo(parent.start, margin = 0.dp)
                                bottom.linkTo(parent.bottom)
                                end.linkTo(parent.end, margin = 0.dp)
                            }
                            .clickable {
                                // Setting this card's dlgState composes the dialog below on the
                                // next recomposition.
                                dlgState.value = true
                            },
                        color = if(type==1) TextOrange else C2,
                        fontSize = 12.sp,
                        lineHeight = 12.sp)

                    // Emitted last, so the tag image draws over everything else in the block and
                    // sits centred at the top edge. Unused cards get coupon_tag1, and all other
                    // types get coupon_tag2.
                    Image(
                        painter = painterResource(if(type==1) R.mipmap.coupon_tag1 else R.mipmap.coupon_tag2),
                        contentDescription = "",
                        modifier = Modifier
                            .width(42.dp)
                            .height(35.dp)
                            .constrainAs(c5) {
                                top.linkTo(parent.top, margin = 0.dp)
                                start.linkTo(parent.start, margin = 0.dp)
                                end.linkTo(parent.end, margin = 0.dp)
                            },
                        contentScale = ContentScale.FillBounds
                    )
                }
            }
        }
    }
    // The dialog is composed only while dlgState is true. CustomDialog receives the state object
    // itself, not just its current value.
    if(dlgState.value) {
        CustomDialog(showDialog = dlgState, width = 300.dp) {
            Column(modifier = Modifier
                .width(300.dp)
                .wrapContentHeight()
                .background(color = WHITE)) {

                //Top
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .height(42.dp)
                    .background(TextOrange),
                    contentAlignment = Alignment.Center) {
                    Text(text = "使用方法", color = WHITE, fontSize = 14.sp, lineHeight = 14.sp)
                }

                //内容
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = 16.dp)) {

                    Space(12)
                    // The range line in the dialog is fixed text and does not use coupon.range,
                    // which the card itself shows.
                    CouponRow1("可用范围", "任意游戏(特殊以及限制游戏除外)")
                    Space(4)
                    // A null expiry or condition shows as an empty value after the colon.
                    CouponRow1("有效期", "${coupon.expiry?:""}")
                    Space(4)
                    CouponRow1("使用条件", "${coupon.useCdt?:""}")
                    Space(12)
                    Text(
                        text = "使用方法 : ",
                        color = C3,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 13.sp)
                    Space(4)
                    // The three numbered steps are fixed text and are the same for every coupon.
                    CouponRow2("1", "使用APP账号登录游戏.")
                    Space(4)
                    CouponRow2("2", "在游戏内购买道具.")
                    Space(4)
                    CouponRow2("3", "在支付页面选择可用的代金券,完成支付.")
                    Space(10)
                    HLine()
                }

                //Bottom
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .height(42.dp)
                    .background(color = WHITE)
                    .clickable {
                        // Tapping the bottom button clears dlgState, which removes the dialog from
                        // composition.
                        dlgState.value = false
                    },
                    contentAlignment = Alignment.Center) {
                    Text(text = "我知道了", color = C8, fontSize = 15.sp, lineHeight = 15.sp)
                }
            }
        }
    }
}

/**
 * One label and value line in the dialog. The label has a fixed 62dp width, so the colons of
 * consecutive rows line up whatever the label length.
 */
@Composable
fun CouponRow1(l:String, r:String) {
    // The row is 18dp tall with its children centred vertically, and the value text is one size
    // smaller than the label.
    Row(
        modifier = Modifier
            .wrapContentSize()
            .height(18.dp),
        verticalAlignment = Alignment.CenterVertically) {
        Text(text = l, modifier = Modifier.width(62.dp), color = C3, fontSize = 13.sp, lineHeight = 13.sp)
        Text(text = " : ", color = C3, fontSize = 13.sp, lineHeight = 13.sp)
        Text(text = r, color = C6, fontSize = 12.sp, lineHeight = 12.sp)
    }
}

/**
 * One numbered usage step: l is drawn inside a circle and r is drawn as the step text beside it.
 */
@Composable
fun CouponRow2(l:String, r:String) {
    Row(modifier = Modifier
        .wrapContentSize()
        .height(18.dp),
        verticalAlignment = Alignment.CenterVertically) {

        // The circle is the same 18dp as the row height, so it fills the row vertically and the
        // number is centred inside it.
        Box(modifier = Modifier
            .size(18.dp)
            .background(color = TextOrange, shape = CircleShape),
            contentAlignment = Alignment.Center) {
            Text(text = l, color = WHITE, fontSize = 12.sp, lineHeight = 12.sp)
        }

        Space(10)
        Text(text = r, color = C6, fontSize = 12.sp, lineHeight = 12.sp)
    }
}

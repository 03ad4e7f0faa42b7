/*
 * Shows a points page with a sign-in card, an income/expense tab strip and a pull-to-load list for
 * the selected tab. The tab flag, both page counters and both data lists come from
 * IntegralViewModel, so the page only writes to model state and lets the effects fetch. Tapping
 * the unselected tab flips the flag and calls integralList directly. Pulling to load raises that
 * tab's page counter, which restarts the LaunchedEffect, and that effect calls integralList again.
 * When the page leaves composition, both counters are reset to 1.
 */
package com.generic.sa.page.integral.v

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import com.generic.sa.App
import com.generic.sa.R
import com.generic.sa.ext.gradientShape
import com.generic.sa.ext.parseTime
import com.generic.sa.ext.wh
import com.generic.sa.page.integral.m.MyIntegralBean
import com.generic.sa.page.integral.vm.IntegralViewModel
import com.generic.sa.page.user.m.isLogin
import com.generic.sa.route.PageRoute
import com.generic.sa.ui.components.CommonTitleBar
import com.generic.sa.ui.components.EmptyView
import com.generic.sa.ui.components.StatusBar
import com.generic.sa.ui.swipe.SwipeToLoadLayout
import com.generic.sa.ui.theme.C2
import com.generic.sa.ui.theme.C277
import com.generic.sa.ui.theme.C9
import com.generic.sa.ui.theme.CF3
import com.generic.sa.ui.theme.WHITE
import com.generic.sa.ui.theme.textRed
import com.github.pelmetia.compose.router.BackStack

@Composable
fun MyIntegralDetailPage(stack: BackStack<PageRoute>, model: IntegralViewModel = viewModel()) {

    // The check runs on every recomposition and has no early return, so the rest of the page still
    // composes in the same pass after pop.
    if (!App.vm.account.value.isLogin()) {
        stack.pop()
    }


    val isRefreshing = remember { mutableStateOf(false) }
    // remember calls isIncome() only once for this composition, and every later read or write of
    // the tab flag goes through that same returned object.
    val isIncome = remember { model.isIncome() }

    // These hold the model's page-counter state objects; their intValue is read as a
    // LaunchedEffect key, so bumping either counter triggers a fetch.
    var incomePage = remember { model.incomePage }
    var outPage = remember { model.outPage }

    val myIncomeData = remember { model.myIncomeData }
    val myOutData = remember { model.myOutData }

    Column(
        Modifier
            .fillMaxSize()
            .background(WHITE),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        StatusBar() // 状态栏
        CommonTitleBar(title = "我的积分", weight = FontWeight.ExtraBold) {
            stack.pop()
        }
        SignCard(model)
        ConstraintLayout(modifier = Modifier
            .fillMaxWidth()
            .height(height = 54.dp)
            .background(color = CF3)) {
            // Six refs are created, but only one indicator ref and one tap ref get constrained in
            // any frame, depending on the selected tab.
            val (item1, item2, tap1, tap2, indicator1, indicator2) = createRefs()

            // A spread chain puts equal free space before, between and after the two labels, so
            // each label sits at its own spot across the 54dp strip.
            createHorizontalChain(item1, item2, chainStyle = ChainStyle.Spread)


            // The gradient indicator is anchored under whichever tab is selected and is centred on
            // that label's horizontal bounds.
            when {
                isIncome.value -> {
                    GradientTitleLine(Modifier.constrainAs(indicator1) {
                        start.linkTo(item1.start)
                        end.linkTo(item1.end)
                        bottom.linkTo(parent.bottom)
                    })
                }
                else -> {
                    GradientTitleLine(Modifier.constrainAs(indicator2) {
                        start.linkTo(item2.start)
                        end.linkTo(item2.end)
                        bottom.linkTo(parent.bottom)
                    })
                }
            }


            // The selected tab is drawn in C2 bold and the other in C9 normal; the next label uses
            // the inverted condition.
            Text(text = "我的收入", color = if (isIncome.value) C2 else C9,
                modifier = Modifier.constrainAs(item1) {
                    start.linkTo(parent.start)
                    end.linkTo(item2.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
                fontSize = 15.sp, fontWeight = if (isIncome.value) FontWeight.Bold else FontWeight.Normal, lineHeight = 15.sp)
            Text(text = "我的支出", color = if (!isIncome.value) C2 else C9,
                modifier = Modifier.constrainAs(item2) {
                    start.linkTo(item1.end)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
                fontSize = 15.sp, fontWeight = if (!isIncome.value) FontWeight.Bold else FontWeight.Normal, lineHeight = 15.sp)

            // Invisible tap area over the tab that is not selected
            when {
                // Only the unselected tab gets a 100dp tap box centred on its label, so tapping
                // the current tab does nothing. The flag is written before integralList is called.
                !isIncome.value -> {
                    Box(modifier = Modifier
                        .fillMaxHeight()
                        .width(width = 100.dp)
                        .constrainAs(tap1) {
                            start.linkTo(item1.start)
                            end.linkTo(item1.end)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        }
                        .clickable {
                            isIncome.value = true
                            model.integralList()
                        })
                }
                else -> {
                    Box(modifier = Modifier
                        .fillMaxHeight()
                        .width(width = 100.dp)
                        .constrainAs(tap2) {
                            start.linkTo(item2.start)
                            end.linkTo(item2.end)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        }
                        .clickable {
                            isIncome.value = false
                            model.integralList()
                        })
                }
            }

        }

        when {
            // An empty list shows EmptyView without SwipeToLoadLayout, so no load-more gesture is
            // available until the list has at least one item.
            isIncome.value -> {
                when {
                    myIncomeData.size>0 -> {
                        SwipeToLoadLayout(isRefreshing.value, {
                            // The counter only moves when page1NoMore is false; for example,
                            // incomePage going from 1 to 2 re-keys the LaunchedEffect, which then
                            // calls integralList. isRefreshing is reset at once and is never set
                            // true here.
                            if (!model.page1NoMore) model.incomePage.value++
                            isRefreshing.value = false
                        }) {
                            LazyColumn {
                                items(myIncomeData.size) { index->
                                    IncomeItem(bean = myIncomeData[index])
                                }
                            }
                        }
                    }

                    else -> EmptyView()
                }

            }
            else -> {
                when {
                    myOutData.size>0 -> {
                        SwipeToLoadLayout(isRefreshing.value, {
                            // Same flow as the income list, but gated by page2NoMore and bumping
                            // outPage.
                            if (!model.page2NoMore) model.outPage.value++
                            isRefreshing.value = false
                        }) {
                            LazyColumn {
                                items(myOutData.size) {  index->
                                    OutItem(bean = myOutData[index])
                                }
                            }
                        }
                    }
                    else -> EmptyView()
                }


            }
        }
    }

    // This runs once on first composition and again whenever either page counter or the account
    // value changes. A logged-out account skips the fetch.
    LaunchedEffect(incomePage.intValue, outPage.intValue, App.vm.account.value) {
        if (App.vm.account.value.isLogin()) {
            model.integralList()
        }
    }
    // Each visit starts from page 1.
    DisposableEffect(model) { onDispose { model.incomePage.intValue = 1; model.outPage.intValue = 1 } }



}


/**
 * Draws the tab indicator as a Box whose size and fill come from the wh and gradientShape
 * extensions with their defaults; the caller positions it through the passed modifier.
 */
@Composable
fun GradientTitleLine(modifier: Modifier = Modifier) {
    Box(modifier = modifier
        .wh()
        .gradientShape())
}


/**
 * Renders one expense row 51dp tall with 15dp side padding, and renders nothing for a null bean.
 * Remark sits top-left and time bottom-left. The icon is vertically centred at the right edge,
 * with the amount placed just to its left.
 */
@Composable
fun OutItem(bean: MyIntegralBean?) {
    if (bean == null) return
    ConstraintLayout(modifier = Modifier
        .fillMaxWidth()
        .height(height = 51.dp)
        .padding(horizontal = 15.dp)) {
        val (label, date, amount, icon) = createRefs()
        Text(text = "${bean.remark}", color = C2,
            modifier = Modifier.constrainAs(label) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
            },
            fontSize = 14.sp,
        )
        // add_time is passed to parseTime with the yyyy-MM-dd HH:mm:ss pattern; a null add_time
        // shows an empty string.
        Text(text = bean.add_time?.parseTime("yyyy-MM-dd HH:mm:ss") ?: "", color = C9,
            modifier = Modifier.constrainAs(date) {
                start.linkTo(parent.start)
                bottom.linkTo(parent.bottom)
            },
            fontSize = 12.sp,
        )
        Image(painter = painterResource(id = R.mipmap.integral),
            contentDescription = "",
            Modifier
                .size(20.dp)
                .constrainAs(icon) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
            contentScale = ContentScale.FillBounds)
        // A minus sign is prepended, so an amount of 30 shows as "-30". The text is tied to the
        // icon's start, top and bottom, which centres it vertically on the 20dp icon.
        Text(text = "-${bean.amount}", color = C277,
            modifier = Modifier.constrainAs(amount) {
                end.linkTo(icon.start)
                top.linkTo(icon.top)
                bottom.linkTo(icon.bottom)
            },
            fontSize = 20.sp,
            fontWeight = FontWeight.ExtraBold)


    }

}




/**
 * Uses the same row layout as OutItem, but the amount is shown without a sign and in textRed, so
 * an amount of 30 reads "30".
 */
@Composable
fun IncomeItem(bean: MyIntegralBean?) {
    if (bean == null) return
    ConstraintLayout(modifier = Modifier
        .fillMaxWidth()
        .height(height = 51.dp)
        .padding(horizontal = 15.dp)) {
        val (labelRef, dateRef, amountRef, icRef) = createRefs()
        Text(text = "${bean.remark}", color = C2,
            modifier = Modifier.constrainAs(labelRef) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
            },
            fontSize = 14.sp,
        )
        // Same time handling as the expense row: formatted through parseTime, or empty when
        // add_time is null.
        Text(text = bean.add_time?.parseTime("yyyy-MM-dd HH:mm:ss") ?: "", color = C9,
            modifier = Modifier.constrainAs(dateRef) {
                start.linkTo(parent.start)
                bottom.linkTo(parent.bottom)
            },
            fontSize = 12.sp,
        )
        Image(painter = painterResource(id = R.mipmap.integral),
            contentDescription = "",
            Modifier
                .size(20.dp)
                .constrainAs(icRef) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
            contentScale = ContentScale.FillBounds)
        // The amount is anchored to the left of the icon and vertically centred on it, matching
        // the expense row's alignment.
        Text(text = "${bean.amount}", color = textRed,
            modifier = Modifier.constrainAs(amountRef) {
                end.linkTo(icRef.start)
                top.linkTo(icRef.top)
                bottom.linkTo(icRef.bottom)
            },
            fontSize = 20.sp,
            fontWeight = FontWeight.ExtraBold)


    }
}


@Composable
fun MyIncome() {

}

@Composable
fun MyOutPay() {

}

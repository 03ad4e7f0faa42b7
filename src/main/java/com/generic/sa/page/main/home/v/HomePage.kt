/*
 * Builds the home tab with Jetpack Compose: a curved backdrop, then a vertically scrolling column
 * with a status bar, search bar, banner, shortcut row, category grid, a horizontal strip of new
 * games and a vertical list of recommended games. HomePage reads two game lists from HomeViewModel
 * and, the first time that view model is shown, asks it to load banner and game data. Taps do one
 * of three things: push a route onto the BackStack, call jump with a route, or write
 * GamePageState.pageId and MainViewModel.mainPageTab to switch tabs. Game cards store the tapped
 * HomeGame with PageRoute.GameDetail.setInfo before pushing that route.
 */
package com.generic.sa.page.main.home.v

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.generic.sa.R
import com.generic.sa.ext.parseTime
import com.generic.sa.page.main.game.v.GamePageState
import com.generic.sa.page.main.home.m.HomeGame
import com.generic.sa.page.main.home.vm.HomeViewModel
import com.generic.sa.page.main.vm.MainViewModel
import com.generic.sa.route.PageRoute
import com.generic.sa.route.jump
import com.generic.sa.ui.components.Space
import com.generic.sa.ui.components.StatusBar
import com.generic.sa.ui.components.TopBanner
import com.generic.sa.ui.components.TopSearchBar
import com.generic.sa.ui.image.NetworkImage
import com.generic.sa.ui.theme.C2
import com.generic.sa.ui.theme.C6
import com.generic.sa.ui.theme.C9
import com.generic.sa.ui.theme.CF3
import com.generic.sa.ui.theme.HomeStateColor
import com.generic.sa.ui.theme.RS10
import com.generic.sa.ui.theme.TextOrange
import com.generic.sa.ui.theme.TextRed
import com.generic.sa.ui.theme.WHITE
import com.generic.sa.ui.theme.shapes
import com.github.pelmetia.compose.router.BackStack

@Composable
fun HomePage(bs: BackStack<PageRoute>, model: HomeViewModel = viewModel()) {
    // remember keeps the list object read on first composition, so later content must reach the
    // screen through that same object rather than a newly assigned list.
    val list1 = remember { model.gameData1 }
    val list2 = remember { model.gameData2 }
    // HomeTopBg is emitted as a sibling before the Column, so how the two overlap depends on the
    // layout that hosts HomePage.
    HomeTopBg()
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        StatusBar(color = HomeStateColor)
        TopSearchBar(navigate = {
            bs.push(PageRoute.Search)
        })
        TopBanner(bs)
        TopEnterRow(bs = bs)
        GameClassic()
        TodayNewOnline(list1, bs)
        JPRecommend(list2, bs)
    }
    // Load banner and game data only once per view model
    if (!model.hasInit) {
        // The constant key keeps recomposition from restarting the effect, and hasInit is set
        // before the requests so re-entering composition with the same view model skips the
        // loading.
        LaunchedEffect(1) {
            model.hasInit = true
            model.requestBannerData()
            model.requestGameData()
        }
    }
}

/**
 * 游戏分类
 */
@Composable
fun GameClassic(mvm: MainViewModel = viewModel()) {
    // Two rows of four category cells are spread edge to edge by SpaceBetween inside 15dp padding,
    // under a section title.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(WHITE)
            .padding(15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        HomeSectionTitle(R.string.yxfl)
        Space(10)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            GameClassicItem(R.mipmap.c1, "魔幻") {
                // Each category sets its own pageId, from 6 to 13, and then switches mainPageTab
                // to 1, where MainPage shows GamePage on it. Adding a category needs a new id here
                // as well as a new item.
                GamePageState.pageId = 6
                mvm.mainPageTab.intValue = 1
            }
            GameClassicItem(R.mipmap.c2, "卡牌") {
                GamePageState.pageId = 7
                mvm.mainPageTab.intValue = 1
            }
            GameClassicItem(R.mipmap.c3, "策略") {
                GamePageState.pageId = 8
                mvm.mainPageTab.intValue = 1
            }
            GameClassicItem(R.mipmap.c4, "三国") {
                GamePageState.pageId = 9
                mvm.mainPageTab.intValue = 1
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            GameClassicItem(R.mipmap.c5, "角色") {
                GamePageState.pageId = 10
                mvm.mainPageTab.intValue = 1
            }
            GameClassicItem(R.mipmap.c6, "回合") {
                GamePageState.pageId = 11
                mvm.mainPageTab.intValue = 1
            }
            GameClassicItem(R.mipmap.c7, "仙侠") {
                GamePageState.pageId = 12
                mvm.mainPageTab.intValue = 1
            }
            GameClassicItem(R.mipmap.c8, "动漫") {
                GamePageState.pageId = 13
                mvm.mainPageTab.intValue = 1
            }
        }
        Space(10)
    }
}

/**
 * Each cell is a fixed 52 by 80dp tap target: a 52dp icon, a 5dp gap and a 12sp label, centred on
 * both axes.
 */
@Composable
fun GameClassicItem(resId: Int, s: String, cb: () -> Unit) {
    Column(
        modifier = Modifier
            .size(52.dp, 80.dp)
            .clickable { cb() },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The empty contentDescription leaves the icon without its own accessibility label, so the
        // text below carries the meaning.
        Image(painter = painterResource(resId), contentDescription = "", modifier = Modifier.size(52.dp))
        Space(5)
        Text(text = s, fontSize = 12.sp, lineHeight = 12.sp, color = C2)
    }
}

/**
 * 精品推荐
 */
@Composable
fun JPRecommend(d: List<HomeGame>, bs: BackStack<PageRoute>) {
    // Each game in d gets a horizontal row between 15dp spacers and a 0.5dp divider, so the last
    // item also ends with a divider.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(WHITE)
            .padding(15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        HomeSectionTitle(R.string.jptj)

        d.forEach {
            Spacer(modifier = Modifier.height(15.dp))
            HomeGoodsItemHorizontal(it) {
                // The game is stored on the route before the push, so the detail page can read it
                // when it is shown.
                PageRoute.GameDetail.setInfo(it)
                bs.push(PageRoute.GameDetail)
            }
            Spacer(modifier = Modifier.height(15.dp))
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp), color = CF3
            )
        }
    }
}

@Composable
fun HomeGoodsItemHorizontal(bean: HomeGame, jump: () -> Unit) {
    // The row is a fixed 58dp high; the image and the text column both fill that height.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(58.dp)
            .clickable { jump.invoke() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Uses pic first, falls back to gameicon and then to an empty string when both are null.
        val url = bean.pic ?: bean.gameicon ?: ""
        NetworkImage(url = url, modifier = Modifier
            .width(104.dp)
            .fillMaxHeight())
        Spacer(modifier = Modifier.width(8.dp))
        // weight(1f) gives the text column all width left after the 104dp image, two 8dp spacers
        // and the label, so long texts ellipsize instead of pushing the label off screen.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.SpaceAround,
            horizontalAlignment = Alignment.Start,
        ) {
            // The string template renders a null gamename as the text null; the same holds for
            // intro below.
            Text(
                text = "${bean.gamename}",
                fontSize = 14.sp,
                lineHeight = 14.sp,
                fontWeight = FontWeight.Bold,
                color = C2,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Text(
                text = "${bean.intro}",
                fontSize = 12.sp,
                lineHeight = 12.sp,
                color = TextOrange,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // If begintime is null, the label shows the prefix alone.
            Text(
                text = "上架时间：${bean.begintime?.parseTime("MM-dd HH:mm:ss") ?: ""}",
                fontSize = 10.sp,
                lineHeight = 10.sp,
                color = C9,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        Spacer(modifier = Modifier.width(8.dp))
        // The label keeps its natural width because only the text column is weighted.
        Text(
            text = "免费领号",
            fontSize = 14.sp,
            lineHeight = 14.sp,
            fontWeight = FontWeight.ExtraBold,
            color = TextRed
        )
    }
}

/**
 * 今日新上
 */
@Composable
fun TodayNewOnline(d: List<HomeGame>, bs: BackStack<PageRoute>) {
    // The fixed 214dp height fits the title block (16 + 24 + 13 = 53dp) plus one 144dp card,
    // leaving 17dp below the strip.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(CF3)
            .padding(horizontal = 15.dp, vertical = 0.dp)
            .height(214.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        HomeSectionTitle(
            R.string.today_new_online, modifier = Modifier.padding(
                start = 0.dp, top = 16.dp, end = 0.dp, bottom = 13.dp
            )
        )
        LazyRow {
            // Items are addressed by index without keys, so each card is identified by its
            // position in d.
            items(d.size) { index ->
                val game = d[index]
                HomeGoodsItem(game) {
                    // Captures game from this index so the tap stores the game that was shown on
                    // this card.
                    PageRoute.GameDetail.setInfo(game)
                    bs.push(PageRoute.GameDetail)
                }
            }
        }
    }
}

/**
 * A 154dp by 144dp white card with rounded corners; callers can override the width but not the
 * height.
 */
@Composable
fun HomeGoodsItem(
    bean: HomeGame,
    modifier: Modifier = Modifier.width(154.dp),
    jump: () -> Unit
) {
    Box(
        modifier = modifier
            .height(144.dp)
            .background(WHITE, RS10)
            .clickable { jump.invoke() },
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Same image fallback as the horizontal row: pic, then gameicon, then an empty string.
            NetworkImage(
                url = bean.pic ?: bean.gameicon ?: "",
                modifier = Modifier
                    .fillMaxWidth()
                    .height(59.dp)
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = "${bean.gamename}",
                fontSize = 14.sp,
                lineHeight = 14.sp,
                fontWeight = FontWeight.W800,
                color = C2,
                maxLines = 1,
            )
            Text(
                text = "${bean.intro}",
                fontSize = 12.sp,
                lineHeight = 12.sp,
                color = C6,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // Inside the Column, fillMaxSize takes the height left under the texts, and Bottom
            // alignment pins the time and label to the card's lower edge.
            Row(
                modifier = Modifier.fillMaxSize(),
                verticalAlignment = Alignment.Bottom,
                horizontalArrangement = Arrangement.Start
            ) {
                Image(
                    painter = painterResource(R.mipmap.clock),
                    contentDescription = "",
                    modifier = Modifier.size(10.dp)
                )
                // weight(1f) lets the time shrink and ellipsize so the label always gets its full
                // width; a null begintime leaves only the clock icon and the label.
                Text(
                    text = "${bean.begintime?.parseTime("MM-dd HH:mm:ss") ?: ""}",
                    modifier = Modifier.weight(1f),
                    fontSize = 11.sp,
                    lineHeight = 11.sp,
                    color = C9,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Text(
                    text = "免费领号",
                    fontSize = 14.sp,
                    lineHeight = 14.sp,
                    fontWeight = FontWeight.ExtraBold,
                    color = TextRed
                )
            }
        }
    }
}

@Composable
fun HomeSectionTitle(resId: Int, modifier: Modifier = Modifier) {
    // The title box is 24dp high; the gradient bar sits at its bottom and the text is centred
    // vertically over it.
    Box(
        modifier = modifier.height(24.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // Drawn first, so the title text paints on top of this 54 by 8dp underline.
        Box(
            modifier = Modifier
                .width(54.dp)
                .height(8.dp)
                .align(Alignment.BottomStart)
                .background(
                    brush = Brush.linearGradient(
                        colors = listOf(
                            Color(0xFFFF9B28),
                            Color(0xABFFC628),
                            Color.Transparent,
                        ),
                        start = Offset.Zero,
                        end = Offset.Infinite,
                    ),
                    shape = shapes.medium
                )
        )
        Text(
            text = stringResource(id = resId),
            modifier = Modifier.align(Alignment.CenterStart),
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
            color = C2,
            lineHeight = 17.sp,
        )
    }
}

@Composable
fun TopEnterRow(bs: BackStack<PageRoute>) {
    // Five shortcuts are spread across a 100dp white row with 15dp side padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(WHITE)
            .padding(horizontal = 15.dp, vertical = 0.dp)
            .height(100.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        TopEnterItem(R.mipmap.enter1, R.string.changxiaohao) {
            jump(bs, PageRoute.ChangXiao, true)
        }
        TopEnterItem(R.mipmap.enter2, R.string.renqihao) {
            jump(bs, PageRoute.RenQi, true)
        }
        TopEnterItem(R.mipmap.enter3, R.string.coupon_center) {
            jump(bs, PageRoute.CouponCenter, true)
        }
        // The game-circle entry is the only shortcut that calls jump without the third argument,
        // so it gets jump's default for that parameter.
        TopEnterItem(R.mipmap.enter4, R.string.game_circle) {
            jump(bs, PageRoute.GYG)
        }
        TopEnterItem(R.mipmap.enter5, R.string.exchange_record) {
            jump(bs, PageRoute.ExchangeRecord, true)
        }
    }
}

@Composable
fun TopEnterItem(@DrawableRes resId: Int, @StringRes id: Int, clickable: () -> Unit) {
    Column(
        modifier = Modifier.clickable { clickable.invoke() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The resolved string serves both as the visible label and as the image's content
        // description.
        val text = stringResource(id = id)
        Image(
            painter = painterResource(resId),
            contentDescription = text,
            modifier = Modifier
                .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 2.dp)
                .width(42.dp)
                .height(42.dp),
        )
        Text(
            text = text,
            fontSize = 12.sp,
            lineHeight = 12.sp,
            fontWeight = FontWeight.Medium,
            color = C2
        )
    }
}

@Composable
fun HomeTopBg() {
    // The canvas is 147dp high and full width; the oval is placed so that only its lower curve
    // shows.
    Canvas(
        modifier = Modifier
            .fillMaxWidth()
            .height(147.dp)
    ) {
        // The oval's top is at -53dp and its height is 200dp, so its lowest point lands at 147dp,
        // the canvas bottom. It starts 20% of the width to the left and is 140% wide, so on a
        // 360px-wide canvas it spans -72 to 432px and its sides bulge beyond both edges.
        drawOval(
            color = HomeStateColor,
            topLeft = Offset(-size.width * 0.2f, (-53).dp.toPx()),
            size = Size(size.width * 1.4f, 200.dp.toPx()),
        )
    }
}

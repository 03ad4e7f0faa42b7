/*
 * Builds a home screen in Jetpack Compose from the view model's state, with navigation through a
 * BackStack of PageRoute. HomePage3 stacks a background image, a search bar and the content list
 * in one Box, and on first composition it asks the view model to load its data. Home3 shows
 * nothing until both game lists hold items; then it lays out a LazyColumn with a banner, an entry
 * row, a horizontal picker over the first list, the item built from that list and index, and one
 * card per game in the second list. Main3Tab writes the tapped position into the view model's
 * index state, which is the same index Home3 receives. Tapping a card, the search field or the
 * message icon pushes another route.
 */
package com.generic.sa.ui.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.Text
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.rememberAsyncImagePainter
import com.generic.sa.R
import com.generic.sa.ext.centerInParent
import com.generic.sa.ext.parseTime
import com.generic.sa.page.main.home.m.HomeGame
import com.generic.sa.page.main.home.v.HomeSectionTitle
import com.generic.sa.page.main.home.vm.HomeViewModel
import com.generic.sa.route.PageRoute
import com.generic.sa.route.jump
import com.generic.sa.ui.advancedShadow
import com.generic.sa.ui.theme.C151A16
import com.generic.sa.ui.theme.C8_002
import com.generic.sa.ui.theme.CE3
import com.generic.sa.ui.theme.CFA
import com.generic.sa.ui.theme.GREEN1
import com.generic.sa.ui.theme.RED2
import com.generic.sa.ui.theme.WHITE
import com.github.pelmetia.compose.router.BackStack

@Composable
fun HomePage3(
    bs: BackStack<PageRoute>,
    vm: HomeViewModel = viewModel(),
) {
    // remember with no key captures the view model's list object once. Because Home3 takes it as a
    // SnapshotStateList, the isNotEmpty check below is a snapshot read, so this screen recomposes
    // when the requests fill the list.
    val gameList1 = remember {
        vm.gameData1
    }
    val gameList2 = remember {
        vm.gameData2
    }
    // A MutableIntState held by the view model. Main3Tab reads model.index3 for the same index, so
    // both see the same selected position when viewModel() resolves to the same instance.
    val tabIndex = remember {
        vm.index3
    }
    // The scroll state is created here, not inside Home3. Home3 leaves composition while either
    // list is empty, and its scroll position must not be lost during that gap.
    val scState = rememberLazyListState()

    Box(
        Modifier
            .fillMaxSize()
            .background(CFA)
    ) {
        Image(
            painter = painterResource(R.mipmap.main3bg),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            contentScale = ContentScale.Crop
        )
        // Box draws its children in order, so the search row paints over the background image.
        // Home3's list starts 72dp down, which is the search row's 24dp top padding plus its 48dp
        // height.
        Main3SearchItem(bs) {
            bs.push(PageRoute.Search)
        }
        // Both lists must be non-empty. If either is empty, even the banner and entry items are
        // hidden.
        if (gameList1.isNotEmpty() && gameList2.isNotEmpty()) {
            Home3(bs, gameList1, gameList2, tabIndex, scState)
        }
    }
    // The flag lives on the view model, not in composition. Leaving and returning to this screen
    // therefore skips the requests while the same view model is alive. The constant key 1 means
    // the effect never restarts because of a key change.
    if (!vm.hasInit) {
        // First composition only: load all home data once
        LaunchedEffect(1) {
            vm.hasInit = true
            vm.requestBannerData()
            vm.requestGameData()
            vm.requestADData()
        }
    }
}

@Composable
fun Home3(
    bs: BackStack<PageRoute>,
    list1: SnapshotStateList<HomeGame>,
    list2: SnapshotStateList<HomeGame>,
    index: MutableIntState,
    state: LazyListState,
) {
    // The 72dp top padding leaves room for the search row that HomePage3 draws above this list.
    // contentPadding adds 15dp on every side inside the scrollable area.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 72.dp),
        state = state,
        contentPadding = PaddingValues(15.dp),
    ) {
        // Each item gets a fixed, unique key, so LazyColumn can keep each row's state and the
        // scroll anchor when rows before it appear or disappear.
        item(
            key = "banner",
            contentType = "banner"
        ) {
            with(Home3BannerItem(bs)) { invoke() }
        }
        item(
            key = "enter",
            contentType = "enter",
        ) {
            with(Home3EnterItem(bs)) { invoke() }
        }
        // The picker row and the item that shows the selection are added together, so the index is
        // never shown without its picker.
        if (list1.isNotEmpty()) {
            item(
                key = "hot1",
                contentType = "hot1"
            ) {
                Main3Tab()
            }
            item(
                key = "hot2",
                contentType = "hot2"
            ) {
                with(Home3GameItem(list1, index, bs)) { invoke() }
            }
        }
        if (list2.isNotEmpty()) {
            item(
                key = "title",
                contentType = "title"
            ) {
                HomeSectionTitle(R.string.jptj, Modifier.padding(top = 15.dp))
            }
            // Keys are built from position, for example index 2 gives "item2". A key names a slot,
            // not a game, so after list2 is reordered, any remembered state stays with the slot.
            items(
                count = list2.size,
                key = { "item" + it },
                contentType = { "item" }
            ) {
                Main3CardItem2(list2[it], bs)
            }
        }
        // Adds 60dp of empty space after the last card, on top of the 15dp bottom content padding.
        item(
            key = "bottom",
            contentType = "bottom"
        ) {
            Spacer(modifier = Modifier.padding(top = 60.dp))
        }
    }
}

/**
 * Reads gameData1 and index3 straight from the view model returned by viewModel(), not from
 * Home3's parameters. It matches Home3's data only when both resolve the same ViewModelStoreOwner.
 */
@Composable
fun Main3Tab(model: HomeViewModel = viewModel()) {
    val gameList1 = remember {
        model.gameData1
    }
    val tabIndex = remember {
        model.index3
    }

    Row(
        modifier = Modifier
            .background(CFA)
            .padding(top = 30.dp)
            .fillMaxWidth()
            .height(60.dp)
    ) {
        Image(
            painter = painterResource(R.drawable.main3game),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 12.dp)
                .size(55.dp),
            contentScale = ContentScale.Crop
        )
        // A two-line label: the "\n" splits it, and the 24sp line height keeps both lines inside
        // the 60dp row height.
        Text(
            text = "热门\n新游",
            modifier = Modifier.padding(top = 3.5f.dp, end = 18.dp),
            color = C151A16,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 24.sp
        )
        // fillMaxSize here takes whatever width is left after the 55dp image with its 12dp end
        // padding and the label.
        LazyRow(
            modifier = Modifier.fillMaxSize()
        ) {
            // Items are addressed by position. A tap stores that position in tabIndex, which
            // recomposes this row with a new selected flag, along with every other reader of
            // index3.
            items(gameList1.size) {
                Main3SelectedItem(tabIndex.intValue == it, gameList1[it]) {
                    tabIndex.intValue = it
                }
            }
        }
    }
}

/**
 * When selected, a frame image fills the 55x60 box and the icon sits on top with a 2dp inset and a
 * 1dp white circular border. When not selected, only the icon is drawn, with a 2dp CE3 border.
 * Only the unselected branch is clickable, so tapping the current selection does nothing.
 */
@Composable
fun Main3SelectedItem(selected: Boolean, vo: HomeGame, action: () -> Unit) {
    Box(
        modifier = Modifier
            .padding(horizontal = 3.5f.dp)
            .width(55.dp)
            .height(60.dp)
    ) {
        if (selected) {
            Image(
                painter = painterResource(R.drawable.main3selected),
                contentDescription = null,
                modifier = Modifier.fillMaxSize()
            )
            // Padding comes before border and clip, so the white ring and the circular crop sit
            // 2dp inside the 55dp square and the frame behind stays visible around them.
            Image(
                painter = rememberAsyncImagePainter(vo.gameicon),
                contentDescription = null,
                modifier = Modifier
                    .size(55.dp)
                    .padding(2.dp)
                    .border(1.dp, WHITE, CircleShape)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop
            )
        } else {
            Image(
                painter = rememberAsyncImagePainter(vo.gameicon),
                contentDescription = null,
                modifier = Modifier
                    .size(55.dp)
                    .border(2.dp, CE3, CircleShape)
                    .clip(CircleShape)
                    .clickable {
                        action()
                    },
                contentScale = ContentScale.Crop
            )
        }
    }
}

/**
 * The modifier order sets the layers: the outer CFA background fills the padded band between
 * cards, and the shadow and white rounded background cover only the area inside that padding.
 * Clickable comes last, so its ripple covers only the white card.
 */
@Composable
fun Main3CardItem1(vo: HomeGame, action: () -> Unit) {
    Column(
        modifier = Modifier
            .background(CFA)
            .padding(top = 15.dp, bottom = 5.dp)
            .advancedShadow(Color(0xFFB4B4B4), 0.15f, 12.dp, 6.dp, 3.dp)
            .background(WHITE, RoundedCornerShape(12.dp))
            .clickable {
                action()
            }
    ) {
        Image(
            painter = rememberAsyncImagePainter(vo.pic),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)),
            contentScale = ContentScale.Crop
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp, vertical = 0.dp)
                .height(64.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = rememberAsyncImagePainter(vo.gameicon),
                contentDescription = null,
                modifier = Modifier
                    .size(46.dp)
                    .clip(RoundedCornerShape(14.dp)),
                contentScale = ContentScale.Crop
            )
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 10.dp, end = 10.dp)
                    .wrapContentHeight()
            ) {
                Text(
                    text = vo.gamename ?: "",
                    modifier = Modifier,
                    color = C151A16,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 14.sp
                )
                Text(
                    text = vo.intro ?: "",
                    modifier = Modifier,
                    color = GREEN1,
                    fontSize = 11.sp,
                    lineHeight = 11.sp
                )
                // If begintime is null, parseTime is skipped and only the suffix text is shown.
                // Otherwise the date is formatted with the "MM-dd" pattern before the suffix is
                // added.
                Text(
                    text = (vo.begintime?.parseTime("MM-dd") ?: "") + "上架",
                    modifier = Modifier,
                    color = C8_002,
                    fontSize = 11.sp,
                    lineHeight = 11.sp
                )
            }
            // RoundedCornerShape(50) means 50 percent corners, which gives a pill shape. With
            // default font scaling, a 26sp line height against the 26dp height centers the single
            // line vertically.
            Text(
                text = "免费领号",
                modifier = Modifier
                    .width(66.dp)
                    .height(26.dp)
                    .background(RED2, RoundedCornerShape(50)),
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = 26.sp
            )
        }
    }
}

/**
 * A tap stores the game on the shared GameDetail route object and then pushes that route. The game
 * is passed through that field, so whichever card was tapped last sets what is stored there.
 */
@Composable
fun Main3CardItem2(vo: HomeGame, bs: BackStack<PageRoute>) {
    // Remembered per card composition. LazyColumn disposes cards that scroll off screen, so a
    // card's horizontal position resets when it comes back.
    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .background(CFA)
            .padding(vertical = 6.5f.dp)
            .advancedShadow(Color(0xFFB4B4B4), 0.15f, 12.dp, 6.dp, 3.dp)
            .background(WHITE, RoundedCornerShape(20.dp))
            .clickable {
                PageRoute.GameDetail.info = vo
                bs.push(PageRoute.GameDetail)
            }
    ) {
        // The row scrolls sideways when the images are wider than the card. Each image appears
        // only if its string starts with "http", so a null or any other value skips that image and
        // no placeholder takes its place.
        Row(
            modifier = Modifier
                .padding(top = 15.dp)
                .horizontalScroll(scrollState)
        ) {
            // The cover image has a fixed 260dp by 124dp size, while the screenshots below are
            // portrait.
            if (vo.pic?.startsWith("http") == true) {
                Image(
                    painter = rememberAsyncImagePainter(vo.pic),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 15.dp)
                        .width(260.dp)
                        .height(124.dp)
                        .clip(RoundedCornerShape(15.dp)),
                    contentScale = ContentScale.Crop
                )
            }
            if (vo.screenshot1?.startsWith("http") == true) {
                // aspectRatio 0.5625 with a height of 124dp gives a width of 124 × 0.5625 =
                // 69.75dp.
                Image(
                    painter = rememberAsyncImagePainter(vo.screenshot1),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .height(124.dp)
                        .aspectRatio(0.5625f)
                        .clip(RoundedCornerShape(15.dp)),
                    contentScale = ContentScale.Crop
                )
            }
            if (vo.screenshot2?.startsWith("http") == true) {
                Image(
                    painter = rememberAsyncImagePainter(vo.screenshot2),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .height(124.dp)
                        .aspectRatio(0.5625f)
                        .clip(RoundedCornerShape(15.dp)),
                    contentScale = ContentScale.Crop
                )
            }
            if (vo.screenshot3?.startsWith("http") == true) {
                Image(
                    painter = rememberAsyncImagePainter(vo.screenshot3),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .height(124.dp)
                        .aspectRatio(0.5625f)
                        .clip(RoundedCornerShape(15.dp)),
                    contentScale = ContentScale.Crop
                )
            }
            if (vo.screenshot4?.startsWith("http") == true) {
                Image(
                    painter = rememberAsyncImagePainter(vo.screenshot4),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .height(124.dp)
                        .aspectRatio(0.5625f)
                        .clip(RoundedCornerShape(15.dp)),
                    contentScale = ContentScale.Crop
                )
            }
            if (vo.screenshot5?.startsWith("http") == true) {
                // Only this last slot adds 10dp end padding, so the trailing gap exists only when
                // screenshot5 passes the "http" check.
                Image(
                    painter = rememberAsyncImagePainter(vo.screenshot5),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 10.dp, end = 10.dp)
                        .height(124.dp)
                        .aspectRatio(0.5625f)
                        .clip(RoundedCornerShape(15.dp)),
                    contentScale = ContentScale.Crop
                )
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(horizontal = 15.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null gamename still renders as "#  #", with the two markers around an empty name.
            Text(
                text = "# " + (vo.gamename ?: "") + " #",
                modifier = Modifier,
                color = GREEN1,
                fontSize = 14.sp
            )
            Text(
                text = "免费领号",
                modifier = Modifier
                    .width(66.dp)
                    .height(26.dp)
                    .background(RED2, RoundedCornerShape(50)),
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = 26.sp
            )
        }
    }
}

/**
 * Only the message icon uses bs. The search field runs the caller's action, which HomePage3 sets
 * to push the Search route.
 */
@Composable
fun Main3SearchItem(bs: BackStack<PageRoute>, action: () -> Unit) {
    // Horizontal padding, then 24dp top padding, then a height of 48dp: 72dp in total, the same
    // offset Home3's list uses for its top padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp, vertical = 0.dp)
            .padding(top = 24.dp)
            .height(48.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .weight(1f)
                .height(34.dp)
                .background(WHITE, RoundedCornerShape(50))
                .clickable {
                    action()
                }
        ) {
            Text(
                text = "请输入关键字",
                modifier = Modifier.centerInParent(),
                color = C8_002,
                fontSize = 15.sp
            )
            // Aligned to the Box's end with 15dp end padding, while the hint text is placed by
            // centerInParent.
            Image(
                painter = painterResource(R.drawable.main3search),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 15.dp)
                    .align(Alignment.CenterEnd)
            )
        }
        Image(
            painter = painterResource(R.drawable.main2message),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 20.dp)
                .clickable {
                    // Opens the message route through jump with the back stack and true, not by a
                    // direct push as the search and detail routes do.
                    jump(bs, PageRoute.MeMessage, true)
                }
        )
    }
}

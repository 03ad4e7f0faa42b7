/*
 * Builds the second home screen in Compose: a background image and a search bar, with a scrolling
 * LazyColumn laid over them whose sections depend on the sizes of the view model's game and ad
 * lists. HomePage2 reads gameData1, gameData2 and adData once. It cuts gameData2 into consecutive
 * blocks of at most four by index offsets and puts ad cards between blocks. On a first composition
 * where the model's hasInit is false, it starts the banner, game and ad requests. The other
 * composables are card, strip and title pieces; most take a HomeGame and a click lambda, while
 * Main2H2 and Main2Search navigate through the BackStack themselves.
 */
package com.generic.sa.ui.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.rememberAsyncImagePainter
import com.generic.sa.R
import com.generic.sa.ext.parseTime
import com.generic.sa.page.main.home.m.HomeGame
import com.generic.sa.page.main.home.vm.HomeViewModel
import com.generic.sa.route.PageRoute
import com.generic.sa.route.jump
import com.generic.sa.ui.advancedShadow
import com.generic.sa.ui.theme.C151A16
import com.generic.sa.ui.theme.C240
import com.generic.sa.ui.theme.C3
import com.generic.sa.ui.theme.C69F8E4
import com.generic.sa.ui.theme.C8_002
import com.generic.sa.ui.theme.C8_DDF
import com.generic.sa.ui.theme.CFA
import com.generic.sa.ui.theme.GREEN1
import com.generic.sa.ui.theme.RED2
import com.generic.sa.ui.theme.WHITE
import com.generic.sa.ui.theme.YELLOW2
import com.generic.sa.ui.theme.shapes
import com.generic.sa.utils.PeopleUtils
import com.github.pelmetia.compose.router.BackStack
import kotlin.math.min

/**
 * Each section is emitted only if the list sizes read during composition allow it, so with both
 * game lists empty the column holds just the banner, entry row and bottom spacer.
 */
@Composable
fun HomePage2(bs: BackStack<PageRoute>, model: HomeViewModel = viewModel()){
    // remember runs its lambda only on the first composition, so these locals keep the list
    // objects the model held then; if the model later assigns new lists to these fields, this
    // screen keeps reading the old ones.
    val gameData1 = remember { model.gameData1 }
    val gameData2 = remember { model.gameData2 }
    val adData = remember { model.adData }
    // Remembered across recompositions, so the scroll position is kept when items are added or
    // removed.
    val scrollState = rememberLazyListState()
    Box(modifier = Modifier.fillMaxSize().background(CFA)){
        // Drawn first inside the Box, so the search bar and the list are layered above it.
        Image(painter = painterResource(R.mipmap.main2bg), contentDescription = null, modifier = Modifier.fillMaxWidth().wrapContentHeight(), contentScale = ContentScale.Crop)
        Main2Search(bs) { // 搜索框
            bs.push(PageRoute.Search)
        }
        // The 72dp top padding equals the search row's 24dp top padding plus its 48dp height, so
        // list content starts below the bar instead of under it.
        LazyColumn(modifier = Modifier.fillMaxSize().padding(top = 72.dp), state = scrollState) {
            // Keys must be unique within one LazyColumn, and a duplicate key throws; this is why
            // the game item keys below add the offset of earlier blocks.
            item(key = "banner", contentType = "banner") { // 轮播图
                BannerItem(bs)
            }
            item(key = "enter", contentType = "enter") { // banner下面的一些入口
                EnterItem(bs)
            }
            if(gameData1.isNotEmpty()) {
                item(key = "title1", contentType = "title") { // 必备游戏
                    Main2Title("必备游戏")
                }
                // Two or more games give the pair row, and a third game adds H1Row, so a single
                // game shows only the title.
                if (gameData1.size >= 2) {
                    item (key = "h2", contentType = "h2"){ // 上面两个卡片
                        H2Row(gameData1, bs)
                    }
                }
                if (gameData1.size > 2) {
                    item (key = "h1", contentType = "h1"){ // 两个正常的卡片
                        H1Row(gameData1, bs)
                    }
                }
            }
            if(gameData2.isNotEmpty()){ // 下面两个list的数据
                item(key = "title2", contentType = "title") {
                    Main2Title("热门好游戏")
                }
                // gameData2 is consumed in blocks of at most four: indexes 0-3 here, then up to
                // four for Item2CardA, then up to four for Item2CardB. For example, 10 games give
                // itemCount1 = 4, itemCount2 = min(6, 4) = 4 and itemCount3 = min(2, 4) = 2.
                val itemCount1 = min(gameData2.size, 4)
                repeat(itemCount1) {
                    item(key = "item1_${it}", contentType = "item1") {
                        Item1Card(gameData2, it, bs)
                    }
                }
                item(key = "title3", contentType = "title") {
                    Main2Title("热门手机游戏")
                }
                // Never negative, because itemCount1 is at most gameData2.size.
                val itemCount2 = min(gameData2.size - itemCount1, 4)
                repeat(itemCount2) {
                    // The itemCount1 offset keeps these item2_ keys apart from the third block's
                    // item2_ keys, which start at itemCount1 + itemCount2.
                    item(key = "item2_${it + itemCount1}", contentType = "item2") {
                        Item2CardA(gameData2, it, bs)
                    }
                }
                // The first ad card needs at least one adData entry; each later group's ad needs
                // one more entry.
                val adCardIndex1 = 0
                if(adData.size >= (adCardIndex1 + 1)){
                    item(key = "ad${adCardIndex1}", contentType = "ad") {
                        AdCard(adData, bs)
                    }
                }
                item(key = "b", contentType = "b") {
                }
                val itemCount3 = min(gameData2.size - itemCount1 - itemCount2, 4)
                repeat(itemCount3){
                    item(key = "item2_${it + itemCount1 + itemCount2}", contentType = "item2") {
                        Item2CardB(gameData2, it, bs)
                    }
                }
                item(key = "title4", contentType = "title") {
                    Main2Title("热门平台游戏")
                }
                item(key = "item3", contentType = "item3") {
                    Item3Card(gameData2, bs)
                }
                item(key = "title5", contentType = "title") {
                    Main2Title("热门直播")
                }
                // Games from index 16 on are shown in groups of four. Kotlin integer division
                // truncates toward zero, so with fewer than 20 games loopCount is 0 or negative
                // (10 games give -6 / 4 = -1) and repeat emits nothing. For example, 27 games give
                // (27 - 16) / 4 = 2 groups, with keys item4_16 to item4_23.
                val loopCount = (gameData2.size - 16) / 4
                repeat(loopCount){ group -> // 循环的是 4个卡片单位的循环
                    val itemCount = min(gameData2.size - 16 - group * 4, 4)
                    repeat(itemCount){ index ->
                        item(key = "item4_${index + 16 + group * 4}", contentType = "item4") {
                            Item4Card(gameData2, index, group, bs)
                        }
                    }
                    // Group g shows the ad keyed ad{g+1} only when adData has at least g + 2
                    // entries, because entry 0 went to the first ad card; with 3 ads, groups 0 and
                    // 1 get one and later groups do not.
                    if(adData.size >= (group + 2)){
                        item(key = "ad${group + 1}", contentType = "ad") {
                            AdCard2(adData, group, bs)
                        }
                    }
                }
                // Games left over after the full groups: 27 games give 11 % 4 = 3 tail cards.
                // Below 16 games the remainder is zero or negative (13 games give -3), so repeat
                // emits nothing.
                val marginCount = (gameData2.size - 16) % 4
                repeat(marginCount){
                    // Keys count down from the last index, so it = 0 is the final game; for 27
                    // games they are item4_26, item4_25 and item4_24. They never meet the group
                    // keys, which stop at 15 + 4 * loopCount.
                    item(key = "item4_${gameData2.size - 1 - it}", contentType = "item4") {
                        Item4CardTail(gameData2, it, bs)
                    }
                }
            }
            item(key = "bottom", contentType = "bottom") {
                Box(modifier = Modifier.fillMaxWidth().height(Dp(56f + 20f))) { // 底部留出76dp的空间
                    Row(modifier = Modifier.align(Alignment.BottomCenter)) {

                    }
                }
            }
        }
    }
    // hasInit is kept on the view model, so the requests run only while it is false and not again
    // when the page recomposes or returns with the same model; it is set before the three calls,
    // which run in banner, game, ad order.
    if(!model.hasInit){
        // The constant key means recomposition never restarts this effect while it stays in the
        // composition.
        LaunchedEffect(key1 = 1, block = {
            model.hasInit = true
            model.requestBannerData()
            model.requestGameData()
            model.requestADData()
        })
    }
}

/**
 * A horizontal strip with one HList2Item per list index; the 10dp spacers at both ends keep the
 * first and last entries off the screen edges.
 */
@Composable
fun Main2HList2(bs: BackStack<PageRoute>, list: List<HomeGame>){
    LazyRow(modifier = Modifier.background(CFA).fillMaxWidth().height(128.dp)) {
        item{ Spacer(modifier = Modifier.width(10.dp)) }
        items(list.size) { HList2Item(list, it, bs) }
        item{ Spacer(modifier = Modifier.width(10.dp)) }
    }
}

/**
 * A fixed 160dp-wide card. The image aspect ratio makes the picture 160 / 2.3006134 ≈ 69.5dp tall,
 * with the name, date and "免费领号" badge in the row below it.
 */
@Composable
fun Main2CardItem2(vo: HomeGame, action: () -> Unit){
    // Padding comes before the shadow and white background, so the 6dp is a gap around the card;
    // clickable comes last, so only the card itself reacts to taps.
    Column(modifier = Modifier.padding(6.dp)
        .width(160.dp)
        .advancedShadow(Color(0xFFB4B4B4), 0.15f, 12.dp, 6.dp, 3.dp)
        .background(WHITE, RoundedCornerShape(12.dp))
        .clickable { action() }) {
        Image(painter = rememberAsyncImagePainter(vo.pic), contentDescription = null, modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(2.3006134f)
            .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)), contentScale = ContentScale.Crop)
        Row(modifier = Modifier.padding(horizontal = 10.dp).fillMaxSize(), verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f).padding(end = 10.dp).wrapContentHeight()) {
                Text(vo.gamename ?: "", color = C151A16, fontSize = 14.sp, fontWeight = FontWeight.Bold, lineHeight = 14.sp, overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1)
                // If begintime is null, or parseTime returns null, the line reads only "上架" with
                // no date.
                Text((vo.begintime?.parseTime("MM-dd") ?: "") + "上架", color = GREEN1, fontSize = 11.sp, lineHeight = 11.sp)
            }
            // At the default font scale the 26sp line height matches the 26dp box, which centres
            // the one-line label vertically. RoundedCornerShape(50) is a 50 percent corner radius,
            // so the badge is pill-shaped.
            Text("免费领号", modifier = Modifier.width(66.dp).height(26.dp).background(RED2, RoundedCornerShape(50)), color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center, lineHeight = 26.sp)
        }
    }
}

/**
 * The full-width version of Main2CardItem2: its width is the parent's minus 15dp on each side and
 * the text row is fixed at 56dp. Here the name may wrap, unlike the single ellipsised line in the
 * 160dp card.
 */
@Composable
fun Main2CardItem(vo: HomeGame, action: () -> Unit){
    // background(CFA) comes before the padding, so the 15dp and 7dp margins are painted in the
    // page colour instead of left transparent.
    Column(modifier = Modifier.background(CFA).padding(horizontal = 15.dp, vertical = 7.dp)
        .advancedShadow(Color(0xFFB4B4B4), 0.15f, 12.dp, 6.dp, 3.dp)
        .background(WHITE, RoundedCornerShape(12.dp))
        .clickable { action() }) {
        Image(painter = rememberAsyncImagePainter(vo.pic), contentDescription = null, modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(2.3006134f)
            .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)), contentScale = ContentScale.Crop)
        Row(modifier = Modifier.padding(horizontal = 10.dp).fillMaxWidth().height(56.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f).padding(end = 10.dp).wrapContentHeight()) {
                Text(vo.gamename ?: "", color = C151A16, fontSize = 14.sp, fontWeight = FontWeight.Bold, lineHeight = 14.sp)
                Text((vo.begintime?.parseTime("MM-dd") ?: "") + "上架", color = GREEN1, fontSize = 11.sp, lineHeight = 11.sp)
            }
            Text("免费领号", modifier = Modifier.width(66.dp).height(26.dp).background(RED2, RoundedCornerShape(50)), color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center, lineHeight = 26.sp)
        }
    }
}

/**
 * background(CFA) covers the 6dp top padding too, and because height follows the padding, the
 * strip content is 76dp tall, or 82dp in total.
 */
@Composable
fun Main2HList(list: List<HomeGame>, bs: BackStack<PageRoute>){
    LazyRow(modifier = Modifier.background(CFA).fillMaxWidth().padding(top = 6.dp).height(76.dp)) {
        item { Spacer(modifier = Modifier.width(10.dp)) }
        items(list.size) {
            HListItem(list, it, bs)
        }
        item{ Spacer(modifier = Modifier.width(10.dp)) }
    }
}

/**
 * A 62dp column with 5dp padding on each side, so each entry takes 72dp of row width. SpaceBetween
 * with fillMaxHeight pins the 56dp icon to the top and the one-line name to the bottom of the
 * height the parent gives.
 */
@Composable
fun Main2VerticalItem(vo: HomeGame, action: () -> Unit){
    Column(modifier = Modifier.padding(horizontal = 5.dp).width(62.dp).fillMaxHeight().clickable { action() }, verticalArrangement = Arrangement.SpaceBetween, horizontalAlignment = Alignment.CenterHorizontally) {
        Image(painter = rememberAsyncImagePainter(vo.gameicon), contentDescription = null, modifier = Modifier.size(56.dp))
        Text(vo.gamename ?: "", color = C151A16, fontSize = 13.sp, lineHeight = 13.sp, overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1)
    }
}

/**
 * Shows list.first() and list.last() side by side with equal weight. With more than two games the
 * middle ones are left out; with one game it appears twice; an empty list throws
 * NoSuchElementException.
 */
@Composable
fun Main2H2(list: List<HomeGame>, bs: BackStack<PageRoute>){
    // Height follows the 10dp padding, so the cards get 128dp of height inside a 148dp row.
    Row(modifier = Modifier.background(CFA).fillMaxWidth().padding(10.dp).height(128.dp), verticalAlignment = Alignment.Top) {
        val item1 = list.first()
        val item2 = list.last()
        Main2Top2Item(Modifier.weight(1f).fillMaxHeight(), item1) {
            // setInfo is called before push, so the route object already holds this game when it
            // is pushed.
            PageRoute.GameDetail.setInfo(item1)
            bs.push(PageRoute.GameDetail)
        }
        Main2Top2Item(Modifier.weight(1f).fillMaxHeight(), item2) {
            PageRoute.GameDetail.setInfo(item2)
            bs.push(PageRoute.GameDetail)
        }
    }
}

/**
 * The caller's modifier supplies the weight and full height. The text row then fills whatever
 * height is left under the image.
 */
@Composable
fun Main2Top2Item(modifier: Modifier, vo: HomeGame, action: () -> Unit){
    Column(modifier = modifier
        .padding(5.dp)
        .advancedShadow(Color(0xFFB4B4B4), 0.15f, 12.dp, 6.dp, 3.dp)
        .background(WHITE, RoundedCornerShape(12.dp))
        .clickable { action() }) {
        Image(painter = rememberAsyncImagePainter(vo.pic), contentDescription = null, modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(2.3006134f)
            .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)), contentScale = ContentScale.Crop)
        Row(modifier = Modifier.padding(horizontal = 10.dp).fillMaxSize(), verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f).padding(end = 10.dp).wrapContentHeight()) {
                Text(vo.gamename ?: "", color = C151A16, fontSize = 14.sp, fontWeight = FontWeight.Bold, lineHeight = 14.sp, overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1)
                Text((vo.begintime?.parseTime("MM-dd") ?: "") + "上架", color = GREEN1, fontSize = 11.sp, lineHeight = 11.sp)
            }
            Text("免费领号", modifier = Modifier.width(66.dp).height(26.dp).background(RED2, RoundedCornerShape(50)), color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center, lineHeight = 26.sp)
        }
    }
}

/**
 * A section header: a 4dp by 18dp bar shaded from C69F8E4 at the top to GREEN1 at the bottom, then
 * the title in 20sp bold. Height follows the padding, so the row content is 28dp inside a 20dp top
 * and 5dp bottom margin.
 */
@Composable
fun Main2Title(s: String){
    Row (modifier = Modifier
        .background(CFA)
        .fillMaxWidth()
        .padding(start = 15.dp, top = 20.dp, bottom = 5.dp)
        .height(28.dp), verticalAlignment = Alignment.CenterVertically){
        Box(modifier = Modifier
            .width(4.dp)
            .height(18.dp)
            .background(Brush.verticalGradient(listOf(C69F8E4, GREEN1))))
        Text(s, color = C151A16, fontSize = 20.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(start = 5.dp))
    }
}

/**
 * A 48dp row below a 24dp top gap, in which the pill takes the width the message button leaves.
 * Tapping the pill calls action, while the message button navigates itself through jump with bs.
 */
@Composable
fun Main2Search(bs: BackStack<PageRoute>, action: () -> Unit){
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp).padding(top = 24.dp).height(48.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(modifier = Modifier
            .weight(1f)
            .height(38.dp)
            .background(WHITE, RoundedCornerShape(50))
            .border(1.dp, C3, RoundedCornerShape(50))
            .clickable { action() }) {
            Image(painter = painterResource(R.drawable.main2search), contentDescription = null, modifier = Modifier
                .padding(start = 12.dp)
                .align(Alignment.CenterStart))
            // The 31dp start padding places the hint after the icon, which starts 12dp from the
            // pill's edge.
            Text("搜一搜", color = C3, fontSize = 13.sp, fontWeight = FontWeight.Bold, modifier = Modifier
                .padding(start = 31.dp)
                .align(Alignment.CenterStart))
        }
        Column(modifier = Modifier.padding(start = 20.dp).clickable {
            jump(bs, PageRoute.MeMessage, true)
        }) {
            Image(painter = painterResource(R.drawable.main2message), contentDescription = null)
            Text("消息", color = C3, fontSize = 10.sp, lineHeight = 12.sp, modifier = Modifier.padding(top = 1.dp))
        }
    }
}

/**
 * A one-row game entry: a cropped 107dp picture, three one-line texts and the badge. Padding comes
 * before height, so the content is 60dp tall inside 10dp vertical margins, 80dp in all, and
 * clickable, which comes after the padding, covers only the inner area.
 */
@Composable
fun Main2HItem1(vo: HomeGame, action: () -> Unit){
    Row(modifier = Modifier
        .background(CFA)
        .padding(horizontal = 15.dp, vertical = 10.dp)
        .fillMaxWidth()
        .height(60.dp)
        .clickable { action() }, verticalAlignment = Alignment.CenterVertically) {
        Image(painter = rememberAsyncImagePainter(vo.pic), contentDescription = null, modifier = Modifier
            .width(107.dp)
            .fillMaxHeight()
            .clip(shapes.small), contentScale = ContentScale.Crop)
        Column(modifier = Modifier.padding(horizontal = 10.dp).weight(1f).wrapContentHeight()) { // 文字块，占有剩余空间，然后垂直放置的是文字，所以文字左右各padding 10
            Text(vo.gamename ?: "", color = C240, fontSize = 16.sp, fontWeight = FontWeight.Bold, lineHeight = 16.sp, overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1)
            Text(vo.intro ?: "", color = GREEN1, fontSize = 11.sp, lineHeight = 13.sp, overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1)
            // This time includes hours, minutes and seconds; a null begintime leaves only the
            // "上架时间: " prefix.
            Text("上架时间: ${vo.begintime?.parseTime("MM-dd HH:mm:ss") ?: ""}", color = C8_002, fontSize = 11.sp, lineHeight = 13.sp, overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1)
        }
        Text("免费领号", modifier = Modifier.width(66.dp).height(26.dp).background(RED2, RoundedCornerShape(50)), color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center, lineHeight = 26.sp)
    }
}

/**
 * The same layout as Main2HItem1, but it shows gameicon in place of pic and a play-count line in
 * place of the release time.
 */
@Composable
fun Main2HItem2(vo: HomeGame, action: () -> Unit){
    Row(modifier = Modifier
        .background(CFA)
        .padding(horizontal = 15.dp, vertical = 10.dp)
        .fillMaxWidth()
        .height(60.dp)
        .clickable { action() }, verticalAlignment = Alignment.CenterVertically){
        Image(painter = rememberAsyncImagePainter(vo.gameicon), contentDescription = null, modifier = Modifier
            .width(107.dp)
            .fillMaxHeight()
            .clip(shapes.small), contentScale = ContentScale.Crop)
        Column(modifier = Modifier.padding(horizontal = 10.dp).weight(1f).wrapContentHeight()) {
            Text(vo.gamename ?: "", color = C240, fontSize = 16.sp, fontWeight = FontWeight.Bold, lineHeight = 16.sp, overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1)
            Text(vo.intro ?: "", color = C8_DDF, fontSize = 11.sp, lineHeight = 13.sp, overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1)
            Text(buildAnnotatedString {
                withStyle(style = SpanStyle(color = YELLOW2)){
                    // The number comes from PeopleUtils.randomCount with gameid, or 0 when gameid
                    // is null. Only this number is drawn in YELLOW2; the "人玩过" suffix keeps the
                    // line colour C8_DDF.
                    append(PeopleUtils.randomCount(vo.gameid ?: 0))
                }
                append("人玩过")
            }, color = C8_DDF, fontSize = 11.sp, lineHeight = 13.sp, overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1)
        }
        Text("免费领号", modifier = Modifier.width(66.dp).height(26.dp).background(RED2, RoundedCornerShape(50)), color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center, lineHeight = 26.sp)
    }
}

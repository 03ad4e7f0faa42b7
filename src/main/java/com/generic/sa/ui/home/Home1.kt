/*
 * Builds a Compose home screen: a red-to-white header gradient, a search bar pinned over a
 * LazyColumn, and the list sections that the LazyColumn fills from HomeViewModel data, along with
 * reusable row, card, title and entry-grid composables. HomePage1 reads three lists from the model
 * and lays out a banner, an entry block, a game strip and a long run of new-game rows with ads
 * between them. On first show it asks the model to load banners, games and ads. Taps navigate by
 * pushing routes onto the shared BackStack<PageRoute> or through jump.
 */
package com.generic.sa.ui.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.rememberAsyncImagePainter
import com.generic.sa.R
import com.generic.sa.ext.centerInParent
import com.generic.sa.ext.parseTime
import com.generic.sa.page.main.home.m.ADSlider
import com.generic.sa.page.main.home.m.HomeGame
import com.generic.sa.page.main.home.vm.HomeViewModel
import com.generic.sa.route.PageRoute
import com.generic.sa.route.jump
import com.generic.sa.ui.theme.C240
import com.generic.sa.ui.theme.C7E
import com.generic.sa.ui.theme.C8_002
import com.generic.sa.ui.theme.CF0
import com.generic.sa.ui.theme.CF90
import com.generic.sa.ui.theme.CFA
import com.generic.sa.ui.theme.RED1
import com.generic.sa.ui.theme.WHITE
import com.generic.sa.ui.theme.YELLOW1
import com.generic.sa.ui.theme.shapes
import com.github.pelmetia.compose.router.BackStack
import kotlin.math.min

@Composable
fun HomePage1(stack: BackStack<PageRoute>, model: HomeViewModel = viewModel()) {

    // Each remember keeps the list reference read on first composition, so the layout follows
    // changes made inside that same list object but not a later reassignment of the model
    // property.
    val list1 = remember { model.gameData2 }
    val list2 = remember { model.gameData1 }
    val list3 = remember { model.adData }
    val state = rememberLazyListState()

    // Children draw in order: the gradient first, then the search row, then the LazyColumn on top.
    Box(Modifier.fillMaxSize().background(WHITE)) {
        Box(Modifier.fillMaxWidth().height(330.dp).background(Brush.verticalGradient(listOf(RED1, WHITE))))

        Main1SearchItem(stack){ stack.push(PageRoute.Search) }

        // The 72dp top padding equals the search row's 24dp top padding plus its 48dp height, so
        // the list starts just below the search bar.
        LazyColumn(modifier = Modifier.fillMaxSize().padding(top = 72.dp), state = state) {
            // Every key here must be unique, because LazyColumn throws on duplicate keys; content
            // types such as "title", "item2" and "ad" let rows of the same shape reuse
            // compositions.
            item("banner", "banner") { HomeBanner(stack) }
            item("enter", "enter") { HomeEnter(stack) }
            if(list1.isNotEmpty()) {
                item("title1", "title") {
                    Main1Title("玩家喜欢玩的游戏")
                }
                item("item1", "item1") {
                    HomeItem1(stack, model)
                }
            }
            if (list2.isNotEmpty()) {
                item("title2", "title") {
                    Main1Title("新游首发表")
                }
                // The first block shows up to four games. With 3 games, range is 3 and the later
                // loops add nothing.
                val range = minOf(list2.size, 4)
                for (index in 0 until range) {
                    item("item2_$index", "item2") {
                        HomeItem2First(list2, index, stack)
                    }
                }
                // ad0 needs only one ad; each later group needs one more ad.
                if (list3.size >= 1) {
                    item("ad0", "ad") {
                        HomeAd(list3, stack)
                    }
                }
                item("title3", "title") {
                    Main1Title("更多新游")
                }
                // Each pass emits one full group of four rows after the first four. Integer
                // division truncates toward zero, so sizes below 8 give 0 passes. Because count +
                // 1 never exceeds (size - 4) / 4, the min below always comes out to 4 in practice.
                for (count in 0 until (list2.size - 4) / 4) {
                    // For 13 games, pass 0 covers 1..min(9, 4) = 1..4, keyed item2_4..item2_7.
                    // Pass 1 covers 1..min(5, 4) = 1..4, keyed item2_8..item2_11.
                    val rang1 = (1..min(list2.size - (count + 1) * 4, 4))
                    for (index in rang1) {
                        item("item2_${(1 + count) * 4 + index - 1}", "item2") {
                            HomeItem2Rest(list2, index - 1, count, stack)
                        }

                    }
                    // Groups beyond the available ads get no ad and no spacer. With 2 ads, only
                    // the group at count 0 is followed by ad1 and b1.
                    if (list3.size >= count + 2) {
                        item("ad${count + 1}", "ad") {
                            HomeAdRest(list3, count, stack)
                        }
                        item("b${count + 1}", "b") {
                            Spacer(
                                Modifier.padding(top = 20.dp).fillMaxWidth().height(15.dp).background(CFA)
                            )
                        }
                    }
                }
                // Emits the remaining 1 to 3 games. With 15 games, rang is 11 % 4 = 3, giving keys
                // item2_14, item2_13 and item2_12, which pass HomeItem2Last the offsets 0, 1 and
                // 2. Below 4 games, size - 4 is negative and Kotlin's % gives a value of 0 or
                // less, so nothing is added.
                val rang = (list2.size - 4) % 4
                if (rang in (1..4)) {
                    for (count in 1..rang) {
                        item("item2_${list2.size - count}", "item2") {
                            HomeItem2Last(list2, count - 1, stack)
                        }
                    }
                }
            }

            item("bottom", "bottom") {
                Spacer(modifier = Modifier.padding(top = 60.dp))
            }
        }
    }
    // The ViewModel outlives this composable, so hasInit stops the requests from running again
    // when the page is recomposed or revisited. The constant key 1 runs the effect only once per
    // entry into composition. Setting the flag before the requests keeps them from being launched
    // twice.
    if (!model.hasInit) {
        LaunchedEffect(1) {
            model.hasInit = true
            model.requestBannerData()
            model.requestGameData()
            model.requestADData()
        }
    }
}

/**
 * Padding follows background, so the background colour fills the padding area. The clip and
 * clickable come after aspectRatio, so only the 750:326 image has rounded corners and takes taps,
 * not the padding.
 */
@Composable
fun Main1ADItem(ad: ADSlider, white: Boolean = true, action: () -> Unit) = Image(
    painter = rememberAsyncImagePainter(ad.pic),
    null,
    Modifier.background(if (white) WHITE else CFA).padding(horizontal = 15.dp).padding(top = 20.dp).fillMaxWidth()
        .aspectRatio(750 / 326f).clip(shapes.small).clickable(onClick = action),
    contentScale = ContentScale.Crop
)


/**
 * The 60dp height applies inside the 10dp vertical padding, so the row is 80dp tall overall. Only
 * the inner area is clickable.
 */
@Composable
fun Main1HItem(game: HomeGame, action: () -> Unit) = Row(
    verticalAlignment = Alignment.CenterVertically,
    modifier = Modifier.background(WHITE).padding(horizontal = 15.dp, vertical = 10.dp).fillMaxWidth().height(60.dp)
        .clickable(onClick = action)
) {
    Image(
        painter = rememberAsyncImagePainter(game.pic),
        null,
        Modifier.width(107.dp).fillMaxHeight().clip(shapes.small),
        contentScale = ContentScale.Crop
    )
    // The weight lets the text column take whatever width is left between the 107dp image and the
    // 66dp label. A null name or intro shows an empty line.
    Column(modifier = Modifier.padding(horizontal = 10.dp).weight(1f).wrapContentHeight()) {
        Text(
            text = game.gamename ?: "",
            color = C240,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 16.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Text(
            text = game.intro ?: "",
            color = CF90,
            fontSize = 11.sp,
            lineHeight = 13.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // When begintime is null, the label keeps its prefix with nothing after it.
        Text(
            text = "上架时间: " + (game.begintime?.parseTime("MM-dd HH:mm:ss") ?: ""),
            color = C8_002,
            fontSize = 11.sp,
            lineHeight = 13.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
    Text(
        text = "免费领号",
        modifier = Modifier.height(26.dp).width(66.dp).background(YELLOW1, RoundedCornerShape(50)),
        color = C240,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        lineHeight = 26.sp
    )
}

@Composable
fun Main1HList(stack: BackStack<PageRoute>, model: HomeViewModel) {
    val list1 = remember { model.gameData2 }

    // The 15dp spacer items at both ends act as edge insets. Game items have no keys, so they are
    // tracked by position.
    LazyRow(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.background(WHITE).fillMaxWidth().height(173.dp)
    ) {
        item {
            Spacer(modifier = Modifier.width(15.dp))
        }
        items(list1.size) { index ->
            MainHListItem(list1, stack, index)
        }
        item {
            Spacer(modifier = Modifier.width(15.dp))
        }
    }

}

/**
 * Horizontal padding comes before width, so each card takes 95dp of the row.
 */
@Composable
fun Main1VerticalItem(game: HomeGame, action: () -> Unit) = Box(
    modifier = Modifier.padding(horizontal = 5.dp).width(85.dp).height(156.dp).clickable(onClick = action)
) {
    // The 129dp card sits at the bottom of the 156dp box, leaving 27dp above it. The 65dp icon,
    // drawn later at TopCenter, overlaps the card by 38dp, which is why the texts are arranged
    // toward the bottom.
    Column(
        modifier = Modifier.fillMaxWidth().height(129.dp).align(Alignment.BottomCenter)
            .background(CF0, RoundedCornerShape(8.dp)), verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = game.gamename ?: "",
            modifier = Modifier.padding(bottom = 3.dp),
            color = C240,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 14.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Text(
            text = "${game.begintime?.parseTime("MM-dd") ?: ""}上架",
            modifier = Modifier.padding(bottom = 8.dp),
            color = C7E,
            fontSize = 11.sp,
            lineHeight = 11.sp
        )
        Text(
            text = "免费领号",
            modifier = Modifier.padding(bottom = 12.dp).width(66.dp).height(26.dp)
                .background(YELLOW1, RoundedCornerShape(50)),
            color = C240,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            lineHeight = 26.sp
        )

    }
    Image(
        painter = rememberAsyncImagePainter(game.gameicon),
        null,
        Modifier.size(65.dp).align(Alignment.TopCenter).clip(RoundedCornerShape(15.dp))
    )
}

@Composable
fun Main1Title(title: String) = Text(
    text = title,
    Modifier.background(WHITE).fillMaxWidth().padding(start = 15.dp, top = 24.dp),
    color = C240,
    fontSize = 20.sp,
    fontWeight = FontWeight.Black,
)

/**
 * variant 1 picks a white background and the main1 images; any other value picks CFA and the main2
 * images. Only variant 3 drops the horizontal padding.
 */
@Composable
fun MainEnter3(variant: Int, stack: BackStack<PageRoute>) {
    Row(
        verticalAlignment = Alignment.Top,
        modifier = Modifier.background(if (variant == 1) WHITE else CFA)
            .padding(horizontal = if (variant == 3) 0.dp else 15.dp)
            .padding(top = 24.dp).fillMaxWidth().height(176.dp)
    ) {
        Image(
            painter = painterResource(if (variant == 1) R.mipmap.main1cxh else R.mipmap.main2cxh),
            null,
            Modifier.width(165.dp).fillMaxHeight().clickable { stack.push(PageRoute.ChangXiao) })
        // The two 84dp images and the 8dp gap add up to the row's 176dp height, so the right
        // column lines up with the 165dp-wide left image.
        Column(modifier = Modifier.padding(start = 10.dp).fillMaxSize()) {
            Image(
                painter = painterResource(if (variant == 1) R.mipmap.main1rqh else R.mipmap.main2rqh),
                null,
                Modifier.width(170.dp).height(84.dp).clickable { stack.push(PageRoute.RenQi) })
            Image(
                painter = painterResource(if (variant == 1) R.mipmap.main1dhjl else R.mipmap.main2dhjl),
                null,
                Modifier.width(170.dp).padding(top = 8.dp).height(84.dp).clickable { stack.push(PageRoute.ExchangeRecord) })
        }
    }
}

/**
 * The 24dp top padding and 48dp height make 72dp, which HomePage1 matches with the LazyColumn's
 * top padding. The stack argument is used only by the message icon; the search box runs action.
 */
@Composable
fun Main1SearchItem(stack: BackStack<PageRoute>, action: () -> Unit) = Row(
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.Center,
    modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp).padding(top = 24.dp).height(48.dp)

) {
    // The weight lets the search box take the row width left after the message icon.
    Box(
        modifier = Modifier.weight(1f).height(34.dp)
            .background(WHITE, RoundedCornerShape(50)).clickable(onClick = action)
    ) {
        Text(
            "请输入关键字", Modifier.centerInParent(), color = C7E, fontSize = 15.sp,
        )
        Image(
            painterResource(R.drawable.main1search), null, Modifier.padding(end = 15.dp).align(Alignment.CenterEnd)
        )
    }
    Image(
        painterResource(R.drawable.main1message),
        null,
        Modifier.padding(start = 20.dp).clickable { jump(stack, PageRoute.MeMessage, true) })
}

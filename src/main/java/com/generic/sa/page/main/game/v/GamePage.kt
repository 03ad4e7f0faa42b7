/*
 * Renders a game list screen with a title bar holding a search button, a fixed column of category
 * selectors on the left and a list of games on the right. The selected category id lives in a
 * remembered int state. Tapping a selector writes that state, which restarts the LaunchedEffect
 * that asks HomeViewModel to load games for that id. The list reads model.gameData and shows
 * EmptyView while it is empty. Tapping a game stores it on PageRoute.GameDetail and pushes that
 * route, while the search icon pushes PageRoute.Search.
 */
package com.generic.sa.page.main.game.v

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.generic.sa.R
import com.generic.sa.page.main.home.m.HomeGame
import com.generic.sa.page.main.home.vm.HomeViewModel
import com.generic.sa.route.PageRoute
import com.generic.sa.ui.components.CenterText
import com.generic.sa.ui.components.CommonTitleBar
import com.generic.sa.ui.components.CustomText
import com.generic.sa.ui.components.EmptyView
import com.generic.sa.ui.components.HLine
import com.generic.sa.ui.components.Space
import com.generic.sa.ui.components.StatusBar
import com.generic.sa.ui.image.NetworkImageIcon
import com.generic.sa.ui.theme.C2
import com.generic.sa.ui.theme.C8
import com.generic.sa.ui.theme.CF3
import com.generic.sa.ui.theme.TextOrange
import com.generic.sa.ui.theme.WHITE
import com.github.pelmetia.compose.router.BackStack

@Composable
fun GamePage(bs: BackStack<PageRoute>, model: HomeViewModel = viewModel()){
    // remember keeps the object read on first composition, so a later replacement of
    // model.gameData is not seen here; new games appear only through changes to that same object.
    val gameArray=remember { model.gameData }
    // The starting category is read from GamePageState.pageId once; later changes to it do not
    // move the selection.
    val state=remember { mutableIntStateOf(GamePageState.pageId) }
    Column(modifier = Modifier
        .fillMaxSize()
        .background(WHITE),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        StatusBar()
        CommonTitleBar(title = stringResource(id = R.string.tab2), content = {
            Box(modifier = Modifier
                .padding(end = 10.dp)
                .size(48.dp)
                .clickable {
                    bs.push(PageRoute.Search)
                }
                .padding(12.dp),
                contentAlignment = Alignment.TopStart){
                // The 48dp box is the tap target, and the inner 12dp padding leaves 48 - 2*12 =
                // 24dp, which is exactly the icon size.
                Image(painter = painterResource(id = R.mipmap.game_search),
                    contentDescription = "search",
                    modifier = Modifier.size(24.dp))
            }
        })
        HLine()
        Row (modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top){
            Column (modifier = Modifier
                .fillMaxHeight()
                .width(95.dp)
                .background(CF3),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start){
                // 全部	0
                // 魔幻	6
                // 卡牌	7
                // 策略	8
                // 三国	9
                // 角色	10
                // 回合	11
                // 仙侠	12
                // 动漫	13
                TypeItemSelector("全部",
                    isSelect = (state.intValue==0)){
                    // Each selector writes its own id. Tapping the one already selected leaves the
                    // value unchanged, so the effect below does not restart and nothing reloads.
                    state.intValue=0
                }
                TypeItemSelector("魔幻",
                    isSelect = (state.intValue==6)){
                    state.intValue=6
                }
                TypeItemSelector("卡牌",
                    isSelect = (state.intValue==7)){
                    state.intValue=7
                }
                TypeItemSelector("策略",
                    isSelect = (state.intValue==8)){
                    state.intValue=8
                }
                TypeItemSelector("三国",
                    isSelect = (state.intValue==9)){
                    state.intValue=9
                }
                TypeItemSelector("角色",
                    isSelect = (state.intValue==10)){
                    state.intValue=10
                }
                TypeItemSelector("回合",
                    isSelect = (state.intValue==11)){
                    state.intValue=11
                }
                TypeItemSelector("仙侠",
                    isSelect = (state.intValue==12)){
                    state.intValue=12
                }
                TypeItemSelector("动漫",
                    isSelect = (state.intValue==13)){
                    state.intValue=13
                }
            }
            Box(modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart){
                if (gameArray.isNotEmpty()) {
                    LazyColumn(
                        modifier = Modifier,
                        horizontalAlignment = Alignment.Start,
                        verticalArrangement = Arrangement.Top
                    ) {
                        item {
                            Space(10)
                        }
                        // Each row has Space(5) above and below it, so neighbouring games sit 10
                        // units apart and the first one starts 10 + 5 = 15 units below the top.
                        items(gameArray.size) {
                            Space(5)
                            GameItem(gameArray[it]) { g ->
                                PageRoute.GameDetail.setInfo(g)
                                // setInfo is called before push so the chosen game is already
                                // attached to the route when it becomes the top entry.
                                bs.push(PageRoute.GameDetail)
                            }
                            Space(5)
                        }
                        item {
                            Space(40)
                        }
                    }
                } else {
                    EmptyView()
                }
            }
        }
    }
    // Keyed on the category id, the effect runs on first composition with the starting id. It runs
    // again, cancelling any run still in progress, whenever a selector changes the id; for
    // example, switching from 0 to 7 asks the model for category 7.
    LaunchedEffect(key1 = state.intValue ) {
        model.getGameData(state.intValue)
    }
}

/**
 * Draws one 56dp-high game row with icon, name and genre tags, and passes its game to cb when
 * tapped. The horizontal padding comes before clickable, so the 12dp margins on each side are
 * outside the tap area.
 */
@Composable
fun GameItem(g: HomeGame, cb:((HomeGame)->Unit)){
    Row(modifier = Modifier
        .fillMaxWidth()
        .height(56.dp)
        .padding(horizontal = 12.dp)
        .clickable {
            cb(g)
        },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top){
        // A null icon URL or name falls back to an empty string instead of skipping the view.
        NetworkImageIcon(url = g.gameicon?:"",
            modifier = Modifier.size(56.dp))
        Space(10)
        Column (modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start){
            CustomText(text=g.gamename?:"",
                fontSize = 15)
            Space(5)
            Row(modifier = Modifier.height(22.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top){
                val tags = g.intro?:""
                if (tags.isNotEmpty()){
                    // intro is split on " • " into one tag per part, each followed by Space(10),
                    // so "Card • Strategy" gives two tags. Text without the separator becomes a
                    // single tag, and an empty or null intro shows none.
                    if (tags.contains(" • ")){
                        tags.split(" • ").forEach {
                            GameGenreTag(genre = it)
                            Space(10)
                        }
                    }else GameGenreTag(genre = tags)
                }
            }
        }
    }
}

/**
 * A fixed 44x24dp rounded chip, so every tag has the same size whatever the length of its text.
 */
@Composable
fun GameGenreTag(genre:String){
    Box(modifier = Modifier
        .width(44.dp)
        .height(24.dp)
        .background(CF3, RoundedCornerShape(4.dp)),
        contentAlignment = Alignment.TopStart){
        CenterText(text = genre,
            fontSize = 11,
            color = C8)
    }
}

/**
 * Selected cells get a white background, an orange 4x24dp bar at the start edge, and larger bold
 * orange text. Unselected cells keep the column colour with size-14 normal text. The bar and the
 * text sit in the same CenterStart box.
 */
@Composable
fun TypeItemSelector(s: String, isSelect: Boolean = false, cb: () -> Unit){
    Box(modifier = Modifier
        .fillMaxWidth()
        .height(45.dp)
        .background(if (isSelect) Color.White else CF3)
        .clickable {
            cb()
        },
        contentAlignment = Alignment.CenterStart){
        if (isSelect)
        Box(modifier = Modifier
            .size(4.dp, 24.dp)
            .background(TextOrange))
        CenterText(text = s,
            fontSize = if (isSelect) 17 else 14,
            color = if (isSelect) TextOrange else C2,
            fontWeight = if (isSelect) FontWeight.Bold else FontWeight.Normal
        )
    }
}

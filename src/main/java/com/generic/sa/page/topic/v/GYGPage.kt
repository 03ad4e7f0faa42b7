/*
 * Builds a scrolling topic page whose list has a sticky header, an entry block and one row for
 * each item in the view model's game data. When the page first composes, it starts the banner
 * request and the game product request. Three reusable pieces sit beside it. The first is a fixed
 * two-row grid of six category tiles that reports the tapped tile's number and label through a
 * callback. The second is a rounded banner card with a caption and a join button. The third is a
 * carousel that reads the view model's banner list and routes each tap through the back stack.
 */
package com.generic.sa.page.topic.v

import androidx.annotation.DrawableRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import com.generic.sa.R
import com.generic.sa.banner.library.Banner
import com.generic.sa.page.topic.vm.GYGViewModel
import com.generic.sa.route.PageRoute
import com.generic.sa.route.jumpAction
import com.generic.sa.ui.components.CustomText
import com.generic.sa.ui.components.RoundedCornerButtonSolid
import com.generic.sa.ui.theme.C3
import com.generic.sa.ui.theme.C8
import com.generic.sa.ui.theme.RS10
import com.generic.sa.ui.theme.TextOrange
import com.generic.sa.ui.theme.WHITE
import com.github.pelmetia.compose.router.BackStack

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun GYGPage(bs: BackStack<PageRoute>,model: GYGViewModel = viewModel()) {

    // The game data list is captured once through remember, and the row count below is read from
    // data.size of that same reference.
    val data=remember { model.gameData }//监听

    //列表
    LazyColumn(modifier= Modifier.fillMaxSize()){
        //头部
        stickyHeader{
            // The header gets the back stack, and as a sticky header it stays pinned at the top
            // while the entry and rows scroll under it.
            gygPageHeader(bs)
        }
        item{
            gygPageEntry(bs)
        }
        //分类
        items(data.size){
            // Each row receives the whole list plus its own index, so three entries call
            // gygPageItems with indices 0, 1 and 2.
            gygPageItems(list =data,stack=bs,it)
        }

    }

    // The constant key starts this effect once when the page enters composition, and recomposition
    // does not restart it; banner data is requested before game products.
    LaunchedEffect(1){
        model.requestBannerData()//获取banner数据
        model.requestGameTeam()//请求游戏产品
    }

}

/**
 * 经典
 */
@Composable
fun TopicGridClassic(cb:((index:Int,txt:String)->Unit)) {
    // The fixed 146dp height holds two rows of 66dp tiles, and the vertical chain spreads the
    // leftover space between them.
    ConstraintLayout(modifier = Modifier
        .fillMaxWidth()
        .height(146.dp)
    ) {
        val (kz1, kz2, kz3, kz4, kz5, kz6) = createRefs()

        // The Spread chain spaces the three top tiles with equal gaps across the full width, outer
        // edges included.
        createHorizontalChain(kz1, kz2, kz3, chainStyle = ChainStyle.Spread)
        // SpreadInside pins kz1 to the top and kz4 to the bottom, so 146 - 2 × 66 leaves 14dp
        // between the rows.
        createVerticalChain(kz1, kz4, chainStyle = ChainStyle.SpreadInside)


        //1
        TopicGridClassicItem(1,R.mipmap.celue,"策略",modifier = Modifier.constrainAs(kz1) {
            end.linkTo(kz2.start)
            bottom.linkTo(kz4.top)
        },cb)
        //2
        TopicGridClassicItem(2,R.mipmap.cosplay,"角色扮演",modifier = Modifier
            .constrainAs(kz2) {
                start.linkTo(kz1.end)
                bottom.linkTo(kz1.bottom)
            },cb)
        //3
        TopicGridClassicItem(3,R.mipmap.xiuxianyule,"休闲娱乐",modifier = Modifier
            .constrainAs(kz3) {
                start.linkTo(kz2.end)
                top.linkTo(kz1.top)
                end.linkTo(parent.end)
            },cb)
        //4
        TopicGridClassicItem(4,R.mipmap.wuxia,"武侠",modifier = Modifier
            .constrainAs(kz4) {
                // The bottom tiles are not chained: each starts at its left neighbour's end and
                // takes its top from the tile above, so they pack from the left edge.
                start.linkTo(parent.start)
                top.linkTo(kz1.bottom)
            },cb)
        //5
        TopicGridClassicItem(5,R.mipmap.sanguo,"三国",modifier = Modifier
            .constrainAs(kz5) {
                start.linkTo(kz4.end)
                top.linkTo(kz2.bottom)
            },cb)
        //6
        TopicGridClassicItem(6,R.mipmap.kapai,"卡牌",modifier = Modifier
            .constrainAs(kz6) {
                start.linkTo(kz5.end)
                top.linkTo(kz3.bottom)
            },cb)
    }
}

/**
 * 经典item
 */
@Composable
fun TopicGridClassicItem(index:Int,@DrawableRes iconRes: Int,txt:String,modifier:Modifier=Modifier,cb:(moduleId:Int,txt:String)->Unit) {
    // The whole 60 by 66dp cell is clickable and passes back its grid number and label; the first
    // bottom tile, for example, reports (4, "武侠").
    Column(
        modifier=modifier
            .width(60.dp)
            .height(66.dp)
            .clickable {
                cb(index,txt)
            },
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        Image(painter = painterResource(id = iconRes),"", modifier =Modifier.size(42.dp))
        CustomText(text = txt, color = C8)
    }
}

/**
 * 圈子banner
 */
@Composable
fun QuanZiBanner(imageUrl:String="",text:String="",action:()->Unit) {
    // The aspect ratio derives the card height from the width that remains after 15dp of padding
    // on each side.
    Box(modifier=Modifier
        .fillMaxWidth()
        .padding(horizontal = 15.dp)
        .aspectRatio(ratio = 2.8947368f)) {

        //背景
        if(imageUrl.isEmpty()){
            Image(painter = painterResource(R.mipmap.ph_banner), contentDescription = "", modifier =Modifier
                .fillMaxSize()
                .background(WHITE, RS10), contentScale = ContentScale.FillBounds)
        }else{
                val requestRemoteImage = ImageRequest.Builder(LocalContext.current)
                    .data(imageUrl)
                    .apply {
                        // The second crossfade call sets the fade duration to 200 ms, which also
                        // keeps the crossfade enabled.
                        crossfade(true)
                        crossfade(200)
                        transformations(RoundedCornersTransformation(10.dp.value)) //圆角
                    }
                    .build()

                Image(
                    painter = rememberAsyncImagePainter(requestRemoteImage),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxSize()
                        .background(WHITE, RS10)
                )
        }

        // This 34dp strip fades from transparent to C3 and has 10dp rounded lower corners, so the
        // white caption and button stay readable over the image.
        Box(
            modifier=Modifier
               .fillMaxWidth()
               .height(34.dp)
               .background(
                   Brush.verticalGradient(
                       listOf(
                           Color.Transparent,C3)
                       ), RoundedCornerShape(
                           bottomEnd = 10.dp,
                           bottomStart = 10.dp)
                           )
               .align(Alignment.BottomCenter)//把容器页设为y轴底部
               .padding(horizontal = 15.dp)
        ){

            Box(modifier=Modifier
                .wrapContentSize()
                .align(Alignment.CenterStart)){
                CustomText(text = text, color = WHITE)
            }

            Box(modifier=Modifier
                .wrapContentSize()
                .align(Alignment.CenterEnd)){
                // Tapping this button only invokes the caller's action; the card itself has no
                // click handler.
                RoundedCornerButtonSolid(width=50, height =20, cornerRadius =8 ,
                    textColor = WHITE, text ="进圈", fontSize =12,backgroundColor = TextOrange) {
                    action()
                }
            }

        }

    }
}

/**
 * 广告
 */
@Composable
fun CircleBanner(bs: BackStack<PageRoute>,model: GYGViewModel = viewModel()) {
    val banner=remember { model.banner }//轮播图
    // Nothing is drawn while the remembered banner list is empty.
    if(banner.isNotEmpty()){
        // A null image path becomes an empty string here, and a null jump target reaches
        // jumpAction as an empty string.
        Banner(data=banner,onImagePath= { index-> banner[index].data?:"" },modifier= Modifier
            .fillMaxWidth()
            .padding(horizontal = 7.dp)
            .height(160.dp),
            pagerIndicatorModifier = Modifier.padding(bottom =10.dp),
            activeColor = Color.Green,
            inactiveColor = Color(30, 30, 33, 90),
            onBannerItemClick = { index->
                jumpAction(bs,banner[index].jumpTarget?:"")//跳转
                 },
        )
    }

}

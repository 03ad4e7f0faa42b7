/*
 * Builds the main screen: a page area above a bottom tab bar. The page area shows one of four
 * pages picked by the view model's tab value, with an optional floating download image on top. The
 * bottom tabs get the same MainViewModel whose tab value drives the switch, and every page gets
 * the back stack.
 */
package com.generic.sa.page.main.v

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.generic.sa.App
import com.generic.sa.R
import com.generic.sa.data.http.ApiHelper
import com.generic.sa.page.card.v.CardCenterPage
import com.generic.sa.page.main.game.v.GamePage
import com.generic.sa.page.main.home.v.HomePage
import com.generic.sa.page.main.me.v.MePage
import com.generic.sa.page.main.vm.MainViewModel
import com.generic.sa.route.PageRoute
import com.generic.sa.ui.components.MainPageBottomTabs
import com.github.pelmetia.compose.router.BackStack

@Composable
fun MainPage(stack: BackStack<PageRoute>,model: MainViewModel= viewModel()) {
    // remember keeps the same state object across recompositions, and reading intValue below makes
    // a new tab value recompose this composable and swap the page.
    val state = remember { model.mainPageTab }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) lets the page area take all height left after the unweighted bottom tabs are
        // measured.
        Box(modifier = Modifier.weight(1f)){
            // 1 (a home page category), 3 and 4 pick their own pages; every other value falls back
            // to HomePage.
            when(state.intValue){
                1 -> GamePage(stack)
                3 -> CardCenterPage(stack)
                4 -> MePage(stack)
                else -> HomePage(stack)
            }
            // Drawn after the page inside the Box, so the image overlays it, pinned 62dp at the
            // vertical centre of the right edge.
            if(App.downloadControl.value==1||App.downloadControl.value==3){
                Image(painter = painterResource(R.mipmap.vfloat) , contentDescription ="" ,
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 4.dp)
                        .size(62.dp)
                        .clickable {
                            ApiHelper.downloadApp()
                        }, )
            }
        }

        MainPageBottomTabs(model)
    }

}

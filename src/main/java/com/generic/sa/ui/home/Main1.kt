/*
 * Builds the main screen: a content area that shows one page chosen by the tab value held in
 * MainViewModel, with the tab bar beneath it. When download control mode allows, a floating image
 * sits over the content and starts the app download when tapped.
 */
package com.generic.sa.ui.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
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
import com.generic.sa.page.main.me.v.MePage
import com.generic.sa.page.main.vm.MainViewModel
import com.generic.sa.route.PageRoute
import com.generic.sa.ui.components.MainPage1BottomTabs
import com.github.pelmetia.compose.router.BackStack

@Composable
fun MainPage1(bs: BackStack<PageRoute>,model: MainViewModel = viewModel()) {
    // Keeps the same tab holder across recompositions, and the when below reads its intValue on
    // each pass.
    val tab = remember {
        model.mainPageTab
    }
    Column( modifier = Modifier.fillMaxSize()) {
        // weight(1f) gives this Box the height left after the bottom tabs are measured, so the
        // tabs keep their natural height.
        Box(Modifier.weight(1f)) {
            when (tab.intValue) {
                3 ->{
                    CardCenterPage(bs)
                }
                4 -> {
                    MePage(bs)
                }
                else -> {
                    // Any value other than 3 or 4, such as 0, 1 or 2, shows HomePage1.
                    HomePage1(bs)
                }
            }
            // Floating download button, shown only in download control modes 1 and 3
            if (App.downloadControl.value == 1 || App.downloadControl.value == 3) {
                val painter = painterResource(R.mipmap.vfloat)
                // This is declared after the page inside the Box, so it is drawn over the page, at
                // the right edge.
                Image(
                    painter = painter,
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 4.dp)
                        .size(62.dp)
                        .clickable {
                            ApiHelper.downloadApp()
                        }
                )
            }
        }
        // Receives the same model, so it can act on the tab value that the content area reads.
        MainPage1BottomTabs(model)
    }
}

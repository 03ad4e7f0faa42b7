/*
 * Builds the main screen as a full-height column with a page area on top and a bottom tab bar
 * below, both using the same MainViewModel. The page area picks which page to show from the view
 * model's tab value. A tappable image can float over that page to start an app download.
 */
package com.generic.sa.ui.home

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
import com.generic.sa.page.main.me.v.MePage
import com.generic.sa.page.main.vm.MainViewModel
import com.generic.sa.route.PageRoute
import com.generic.sa.ui.components.MainPage2BottomTabs
import com.github.pelmetia.compose.router.BackStack

@Composable
fun MainPage2(
    bs: BackStack<PageRoute>,
    model: MainViewModel = viewModel()
) {
    // remember keeps the first object that model.mainPageTab returns across recompositions, so a
    // different object assigned there later is not picked up.
    val state = remember { model.mainPageTab }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives this box all the height left after the bottom tabs are measured, which
        // keeps the tabs pinned to the bottom.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            // Only 3 and 4 have their own pages; any other value, such as 0 or 5, shows HomePage2.
            when (state.intValue) {
                3 -> CardCenterPage(bs)
                4 -> MePage(bs)
                else -> HomePage2(bs)
            }

            // Floating download shortcut, shown only for download control modes 1 and 3
            if (App.downloadControl.value == 1 || App.downloadControl.value == 3) {
                // The image is placed after the page inside the Box, so it draws on top of it,
                // vertically centred against the end edge.
                Image(
                    painter = painterResource(R.mipmap.vfloat),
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


        // The tab bar gets the same view model instance whose tab value chooses the page above.
        MainPage2BottomTabs(
            vm = model,
        )
    }
}

/*
 * Shows one of three pages in a space that fills the screen above a bottom tab bar, choosing the
 * page from a tab index held by the view model. A floating download image can sit over the page.
 * The bottom tabs get the same view model that holds the tab index.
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
import com.generic.sa.ui.components.MainPage3BottomTabs
import com.github.pelmetia.compose.router.BackStack

@Composable
fun MainPage3(
    stack: BackStack<PageRoute>,
    model: MainViewModel = viewModel()
) {
    // Keeps the model's tab state object across recompositions; reading intValue below makes the
    // page switch whenever that value changes.
    val state = remember { model.mainPageTab }

    Column(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // Weight lets this box take all the height the bottom tabs leave over.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            // Only 3 and 4 pick their own pages; any other value, such as 0, shows HomePage3.
            when (state.intValue) {
                3 -> CardCenterPage(stack)
                4 -> MePage(stack)
                else -> HomePage3(stack)
            }
            // Drawn after the page, so the image floats on top of it; it shows only when
            // downloadControl is 1 or 3.
            if (App.downloadControl.value == 1 || App.downloadControl.value == 3) {
                // Placed 62dp, centered vertically at the right edge with a 4dp gap; tapping it
                // calls ApiHelper.downloadApp.
                Image(
                    painter = painterResource(id = R.mipmap.vfloat),
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(start = 0.dp, top = 0.dp, end = 4.dp, bottom = 0.dp)
                        .size(62.dp)
                        .clickable { ApiHelper.downloadApp() }
                )
            }
        }
        MainPage3BottomTabs(model)
    }
}

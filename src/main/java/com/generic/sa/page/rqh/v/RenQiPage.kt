/*
 * Shows a full-screen list of the games in HomeViewModel.gameData4, under a status bar and a
 * titled bar whose back action pops the back stack. Each game is drawn as a horizontal goods item
 * inside a white rounded card. Tapping a card stores that game on the GameDetail route and then
 * pushes that route.
 */
package com.generic.sa.page.rqh.v

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.generic.sa.R
import com.generic.sa.page.main.home.v.HomeGoodsItemHorizontal
import com.generic.sa.page.main.home.vm.HomeViewModel
import com.generic.sa.route.PageRoute
import com.generic.sa.ui.components.CommonTitleBar
import com.generic.sa.ui.components.StatusBar
import com.generic.sa.ui.theme.CF3
import com.generic.sa.ui.theme.WHITE
import com.github.pelmetia.compose.router.BackStack

@Composable
fun RenQiPage(bs: BackStack<PageRoute>, model: HomeViewModel = viewModel()) {
    // remember with no keys keeps the value read on first composition, so a later reassignment of
    // gameData4 is not picked up here.
    val list = remember { model.gameData4 }
    Column(
        modifier = Modifier.fillMaxSize().background(CF3), verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        StatusBar()
        CommonTitleBar(stringResource(R.string.renqihao)) { bs.pop() }

        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(15.dp)
        ) {
            // Rows are built by index, so each row reads list[it] for positions 0 until list.size.
            items(list.size) {
                val k =  list[it]
                Box(
                    modifier = Modifier.fillMaxWidth().background(WHITE,
                        RoundedCornerShape(10.dp)
                    ).padding(horizontal = 8.dp, vertical = 13.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    HomeGoodsItemHorizontal(k) {
                        // setInfo runs before push, so the chosen game is set on the route before
                        // the route enters the back stack.
                        PageRoute.GameDetail.setInfo(k)
                        bs.push(PageRoute.GameDetail)
                    }
                }

                // The spacer follows every card, including the last, leaving a 15dp gap after
                // each.
                Spacer(Modifier.height(15.dp))
            }
        }
    }
}

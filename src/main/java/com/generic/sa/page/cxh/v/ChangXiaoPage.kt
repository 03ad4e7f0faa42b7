/*
 * Shows a full-screen list of the view model's gameData3 items under a status bar and a title bar
 * whose back action pops the back stack. Each item is drawn as a white rounded card, and tapping
 * it hands the item to the GameDetail route and pushes that route.
 */
package com.generic.sa.page.cxh.v

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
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
fun ChangXiaoPage(
    bs: BackStack<PageRoute>,
    model: HomeViewModel = viewModel()
) {
    // The list reference is cached on first composition, so if gameData3 is later reassigned to
    // another list this screen keeps showing the old one.
    val list = remember { model.gameData3 }
    val changxiao = stringResource(R.string.changxiaohao)

    Column(Modifier.fillMaxSize().background(CF3)) {
        StatusBar()
        CommonTitleBar(
            title = changxiao,
            onBack = remember(bs) { { bs.pop() } }
        )
        LazyColumn(Modifier.fillMaxSize().padding(15.dp)) {
            // Items are addressed by index with no keys; an empty list leaves only the status and
            // title bars.
            items(list.size) { index ->
                val g = list[index]
                Box(
                    Modifier.fillMaxWidth()
                        .background(WHITE, shape = RoundedCornerShape(10.dp))
                        .padding(horizontal = 8.dp, vertical = 13.dp)
                ) {
                    // Keyed on the item and back stack, so the card gets the same callback across
                    // recompositions until either changes.
                    val onClick = remember(g, bs) {
                        {
                            // The item is stored on the route object before the push, so
                            // GameDetail already holds this card's item when it is shown.
                            PageRoute.GameDetail.setInfo(g)
                            bs.push(PageRoute.GameDetail)
                        }
                    }
                    HomeGoodsItemHorizontal(
                        bean = g,
                        onClick
                    )
                }
                // The 15.dp gap follows every card, the last one included.
                Spacer(Modifier.height(15.dp))
            }
        }
    }
}

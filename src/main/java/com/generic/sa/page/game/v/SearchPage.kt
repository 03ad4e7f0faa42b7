/*
 * Renders a game search screen: a title bar takes a query and passes it to the shared
 * HomeViewModel, and the results in the model's searchData are laid out in a two-column grid.
 * Tapping a result stores it on the GameDetail route and then pushes that route, while the title
 * bar's back action pops the stack.
 */
package com.generic.sa.page.game.v

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.generic.sa.MainActivity
import com.generic.sa.ext.toastShort
import com.generic.sa.page.main.home.v.HomeGoodsItem
import com.generic.sa.page.main.home.vm.HomeViewModel
import com.generic.sa.route.PageRoute
import com.generic.sa.ui.components.CommonSearchTitleBar
import com.generic.sa.ui.components.EmptyView
import com.generic.sa.ui.components.HLine
import com.generic.sa.ui.components.StatusBar
import com.generic.sa.ui.theme.CF3
import com.generic.sa.ui.theme.WHITE
import com.github.pelmetia.compose.router.BackStack

@Composable
fun SearchPage(bs: BackStack<PageRoute>, model: HomeViewModel = viewModel()) {
    // remember keeps this first reference across recompositions, so new results must arrive by
    // changing this same collection, not by reassigning the property.
    val searchData = remember { model.searchData }
    Column(
        Modifier
            .fillMaxSize()
            .background(color = WHITE),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        StatusBar()

        CommonSearchTitleBar(click = { bs.pop() }) {
            // Empty input shows a short toast and sends no search, while non-empty input first
            // hides the keyboard and then searches.
            if (it.isNotEmpty()) {
                MainActivity.hideSoftInput()
                model.search(it)
            } else {
                toastShort("请输入正确的游戏名")
            }
        }
        HLine()
        // EmptyView is also shown before any search has filled the results.
        if (searchData.isNotEmpty()) {
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = CF3)
                    .padding(horizontal = 5.dp, vertical = 5.dp)
            ) {
                // One cell is built per result by index, and each cell reads the collection by
                // position.
                items(searchData.size) {
                    Box(Modifier.padding(5.dp), contentAlignment = Alignment.TopStart) {
                        HomeGoodsItem(bean = searchData[it], modifier = Modifier) {
                            // The route is given the chosen item before the push, so it already
                            // carries that item when shown.
                            PageRoute.GameDetail.setInfo(searchData[it])
                            bs.push(PageRoute.GameDetail)
                        }
                    }
                }

            }
        } else {
            EmptyView()
        }
    }
}

/*
 * Shows a full-screen list of games for the team route, taking one game from each block of six in
 * the view model's data and rendering each as a row. `TopicGameListPage` works out the row count
 * and falls back to `EmptyView` when nothing qualifies. `GameTopicItem` draws a single row, and
 * its button hands the chosen game to the topic route before navigating there.
 */
package com.generic.sa.page.topic.v

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.generic.sa.page.topic.m.GYGGameBean
import com.generic.sa.page.topic.vm.GYGViewModel
import com.generic.sa.route.PageRoute
import com.generic.sa.route.PageRoute.GameTeam
import com.generic.sa.route.PageRoute.GameTopic
import com.generic.sa.route.jump
import com.generic.sa.ui.components.CommonTitleBar
import com.generic.sa.ui.components.EmptyView
import com.generic.sa.ui.components.HLine
import com.generic.sa.ui.components.RoundedCornerButtonSolid
import com.generic.sa.ui.components.Space
import com.generic.sa.ui.components.StatusBar
import com.generic.sa.ui.image.NetworkImage
import com.generic.sa.ui.theme.C2
import com.generic.sa.ui.theme.WHITE
import com.generic.sa.ui.theme.textOrange
import com.github.pelmetia.compose.router.BackStack

@Composable
fun TopicGameListPage(stack: BackStack<PageRoute>, model: GYGViewModel = viewModel()) {
    // `remember` has no keys, so `model.gameData` is read only on first composition. A different
    // list assigned to `gameData` later is not picked up by this page.
    val list = remember { model.gameData }
    // One row per block of six games; the last, partial block counts only if it reaches the team's index
    val totalPage =
        list.size / 6 + if (list.size % 6 > GameTeam.index - 1) 1 else 0

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(WHITE),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        StatusBar()
        CommonTitleBar(title = GameTeam.name, onBack = { stack.pop() })
        HLine()

        when {
            // With an index of 3 and 2 games, `totalPage` is 0 + 0 = 0, so the empty view shows
            // even though the list has data.
            list.isEmpty() || totalPage == 0 -> {
                EmptyView()
            }

            else -> {
                LazyColumn {
                    // Row `page` uses position `index - 1 + page * 6`, the same slot in every
                    // block. With an index of 3 and 15 games, `totalPage` is 2 + 1 = 3 and rows
                    // read positions 2, 8 and 14, all within bounds.
                    items(totalPage) { page ->
                        GameTopicItem(
                            list[GameTeam.index - 1 + page * 6],
                            stack
                        )
                        HLine(padding = 15)
                    }
                }
            }
        }
    }
}

@Composable
fun GameTopicItem(bean: GYGGameBean, stack: BackStack<PageRoute>) {
    // The fixed 80 dp height, less 24 dp of vertical padding, leaves 56 dp, which matches the icon
    // size.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(80.dp)
            .padding(top = 14.dp, bottom = 10.dp)
            .padding(horizontal = 15.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null icon URL is passed as an empty string instead of null.
        NetworkImage(
            bean.gameicon ?: "",
            modifier = Modifier.size(56.dp)
        )

        Space(15)

        // `weight(1f)` lets the text column take all the width left between the icon and the
        // button.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = bean.gamename ?: "",
                color = C2,
                lineHeight = 13.sp,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
            )

            Space(8)

            // A null count is shown as 0.
            Text(
                text = "${bean.count ?: 0} 热点",
                color = textOrange,
                lineHeight = 12.sp,
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
            )
        }

        // `setGame` runs before `jump`, so the game is stored on the `GameTopic` route by the time
        // the topic page opens.
        RoundedCornerButtonSolid(
            width = 66,
            height = 30,
            cornerRadius = 6,
            text = "进圈",
            onClick = {
                GameTopic.setGame(bean)
                jump(stack, PageRoute.GameTopic)
            }
        )
    }
}

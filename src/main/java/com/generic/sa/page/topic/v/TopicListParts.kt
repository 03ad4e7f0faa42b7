/*
 * Supplies the rows of the game-circle and topic lists as LazyItemScope extensions. Most rows
 * build a part such as StickyTitleBar or GameItemsContent from their arguments and invoke it at
 * once with the same item scope. The empty row and the hot-topics title come from
 * ComposableSingletonsGameTopic. The topic and reply rows read GYGViewModel's lists directly, so
 * they redraw when those lists change.
 */
package com.generic.sa.page.topic.v

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.generic.sa.ext.parseTime
import com.generic.sa.page.topic.m.GYGGameBean
import com.generic.sa.page.topic.vm.GYGViewModel
import com.generic.sa.route.PageRoute
import com.generic.sa.ui.components.CommonTitleBar
import com.generic.sa.ui.components.CustomText
import com.generic.sa.ui.components.HLine
import com.generic.sa.ui.components.Space
import com.generic.sa.ui.components.StatusBar
import com.generic.sa.ui.image.NetworkImageCircleIcon
import com.generic.sa.ui.theme.C3
import com.generic.sa.ui.theme.C9
import com.generic.sa.ui.theme.WHITE
import com.github.pelmetia.compose.router.BackStack

// The rows of the circle and topic lists, each drawn by the part that the page already holds.

@Composable
fun LazyItemScope.gygPageHeader(bs: BackStack<PageRoute>) = StickyTitleBar(bs)(this)

/**
 * The part is built again on each call and invoked with this scope; nothing is remembered between
 * calls.
 */
@Composable
fun LazyItemScope.gygPageEntry(bs: BackStack<PageRoute>) = SmallGroupContent(bs)(this)

/**
 * The row index goes to the built part, which also holds the list.
 */
@Composable
fun LazyItemScope.gygPageItems(list: SnapshotStateList<GYGGameBean>, stack: BackStack<PageRoute>, index: Int) =
    GameItemsContent(list, stack)(this, index)

@Composable
fun LazyItemScope.EmptyDataPlaceholder() = ComposableSingletonsGameTopic.emptyView(this)

/** The head of a game's topics: the game's name and the hot-topics title. */
@Composable
fun LazyItemScope.TopicListHeader(vm: GYGViewModel, bs: BackStack<PageRoute>, game: MutableState<GYGGameBean>) =
    Column(Modifier.background(WHITE)) {
        StatusBar()
        CommonTitleBar(game.value.gamename ?: "") { bs.pop() }
        HLine()
        ComposableSingletonsGameTopic.hotTitle(this@TopicListHeader)
        // The divider under the title shows only when there are topics, so an empty list ends at
        // the title.
        if (vm.topic.isNotEmpty()) HLine()
    }

/** The head of the reply sheet: how many replies the topic has. */
@Composable
fun LazyItemScope.ReplyListHeader(vm: GYGViewModel) =
    CustomText("全部回复 (${vm.replyList.size})", modifier = Modifier.fillMaxWidth().background(WHITE).padding(14.dp),
        fontSize = 15, weight = FontWeight.Bold)

/** Reply i of the reply sheet. */
@Composable
fun LazyItemScope.ReplyListItem(vm: GYGViewModel, i: Int) {
    // i must be a valid index of replyList, which is read at draw time.
    val reply = vm.replyList[i]
    Row(Modifier.fillMaxWidth().background(WHITE).padding(14.dp), verticalAlignment = Alignment.Top) {
        NetworkImageCircleIcon(reply.userIcon ?: "", Modifier.size(28.dp))
        Space(8)
        Column {
            CustomText(reply.userNickname ?: "", fontSize = 13, weight = FontWeight.Bold)
            Space(4)
            CustomText(reply.content ?: "", color = C3, fontSize = 13, maxLines = Int.MAX_VALUE)
            Space(4)
            // A missing time shows as an empty line.
            CustomText(reply.releaseTime?.parseTime("yyyy-MM-dd HH:mm") ?: "", color = C9, fontSize = 10)
        }
    }
    // A divider follows every reply, including the last one.
    HLine()
}

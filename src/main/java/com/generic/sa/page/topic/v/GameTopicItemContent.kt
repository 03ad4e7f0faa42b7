/*
 * Draws one row in a game's topic list and ties its reply action to a bottom sheet. The public
 * extension takes the topic at the given index and hands it to the private composable, which
 * stores the reply target in the view model before the sheet opens.
 */
package com.generic.sa.page.topic.v

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.generic.sa.page.topic.m.GameTopicBean
import com.generic.sa.page.topic.vm.GYGViewModel
import com.generic.sa.ui.components.HLine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
private fun GameTopicItemContent(
    itemScope: LazyItemScope,
    item: GameTopicBean,
    index: Int,
    topicList: SnapshotStateList<GameTopicBean>,
    vm: GYGViewModel,
    coroutineScope: CoroutineScope,
    sheetState: ModalBottomSheetState,
) {
    TopicItem(item, vm) {
        // Remember which topic is being replied to, then open the reply sheet
        vm.replyTid.intValue = it
        // show is a suspend call, so it runs in the passed scope rather than directly in the click
        // callback.
        coroutineScope.launch {
            sheetState.show()
        }
    }
    // A divider is drawn only between rows: with three topics, indices 0 and 1 get one and index 2
    // does not.
    if (index < topicList.size - 1) {
        HLine(16, height = 5)
    }
}

/** Row i of a game's topics. */
@Composable
fun LazyItemScope.TopicListItem(
    topics: SnapshotStateList<GameTopicBean>,
    vm: GYGViewModel,
    scope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    i: Int,
) = GameTopicItemContent(this, topics[i], i, topics, vm, scope, sheetState)

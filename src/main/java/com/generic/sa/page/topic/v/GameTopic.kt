/*
 * Builds a game topic screen in Compose. The screen shows a lazy list of topics for the game held
 * in PageRoute.GameTopic, a floating button for publishing a new topic, and a modal bottom sheet
 * that lists replies and lets the user post one. GameTopicPage holds the sheet state, the reply
 * text and a coroutine scope, and passes them down to the list rows. The view model supplies the
 * topic list, the reply list and the reply target id, and it makes every request. TopicItem draws
 * one topic card with reply, like and report actions, each built from SmallLR.
 */
package com.generic.sa.page.topic.v

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.generic.sa.R
import com.generic.sa.ext.parseTime
import com.generic.sa.ext.toastShort
import com.generic.sa.page.topic.m.GameTopicBean
import com.generic.sa.page.topic.vm.GYGViewModel
import com.generic.sa.route.PageRoute
import com.generic.sa.ui.components.CustomText
import com.generic.sa.ui.components.Input
import com.generic.sa.ui.components.RoundedCornerButtonSolid
import com.generic.sa.ui.components.Space
import com.generic.sa.ui.dialogs.ShowBottomDialog
import com.generic.sa.ui.image.NetworkImage
import com.generic.sa.ui.image.NetworkImageCircleIcon
import com.generic.sa.ui.theme.C3
import com.generic.sa.ui.theme.C6
import com.generic.sa.ui.theme.C9
import com.generic.sa.ui.theme.CF3
import com.generic.sa.ui.theme.WHITE
import com.github.pelmetia.compose.router.BackStack
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@Composable
fun GameTopicPage(
    bs: BackStack<PageRoute>,
    vm: GYGViewModel = viewModel()
) {
    // Captures vm.topic once, on first composition, so the list follows later changes only if that
    // object itself is observable state.
    val topics = remember { vm.topic }

    // Starts from the route's static game and is handed to the header. The publish button reads
    // game.value, while the first load below reads PageRoute.GameTopic.game directly.
    val game = remember { mutableStateOf(PageRoute.GameTopic.game) }
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val reply = remember { mutableStateOf("") }
    val scope = rememberCoroutineScope()
    // Held as the view model's int state object, so reading intValue during composition recomposes
    // this page when the target topic changes.
    val replyId = remember { vm.replyTid }

    ShowBottomDialog(sheetState, {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(480.dp)
                .background(
                    CF3,
                    RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
                )
        ) {
            // weight(1f) gives the reply list all the height the 48dp input row leaves in the
            // 480dp sheet, which is 432dp.
            LazyColumn(
                Modifier
                    .weight(1f)
                    .fillMaxWidth()
            ) {
                stickyHeader {
                    ReplyListHeader(vm)
                }
                items(vm.replyList.size) {
                    ReplyListItem(vm, it)
                }
                // Adds 48dp of blank space after the last reply (an 8dp spacer plus a 40dp box).
                item {
                    Spacer(modifier = Modifier.fillMaxWidth().height(8.dp))
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(40.dp)
                    )
                }
            }
            Row(
                Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .background(WHITE)
                    .padding(horizontal = 14.dp)
            ) {
                Input(
                    value = reply.value,
                    onValueChange = {
                        reply.value = it
                    },
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight(),
                    placeholder = "请发表你的高见."
                )
                Space(14)
                // The callback passes true on success: the sheet hides and only then is the text
                // cleared, inside a coroutine because hide() suspends. On failure the typed text
                // is kept and a toast is shown.
                RoundedCornerButtonSolid(width = 68, height = 48, 16, onClick = {
                    vm.requestApply(reply.value) {
                        if (it) {
                            scope.launch {
                                sheetState.hide()
                                reply.value = ""
                            }
                        } else {
                            toastShort("回复失败")
                        }
                    }
                }, text = "回复", fontSize = 18)
            }
        }
    }, {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(WHITE)
        ) {
            LazyColumn {
                stickyHeader {
                    TopicListHeader(vm, bs, game)
                }
                // A null or empty list shows only the placeholder under the header and skips the
                // 40dp top gap.
                if (topics.isNullOrEmpty()) {
                    item {
                        EmptyDataPlaceholder()
                    }
                } else {
                    // Leaves a 40dp gap between the sticky header and the first topic.
                    item {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(40.dp)
                        )
                    }
                    items(topics.size) {
                        TopicListItem(topics, vm, scope, sheetState, it)
                    }
                }
            }
            Image(
                painter = painterResource(id = R.mipmap.float_add),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 16.dp, bottom = 120.dp)
                    .size(44.dp)
                    .clickable {
                        // Stores the chosen game's id on the publish route before pushing it,
                        // falling back to 0 when gameid is null.
                        PageRoute.GameTopicPublish.gameId = game.value.gameid ?: 0
                        bs.push(PageRoute.GameTopicPublish)
                    }
            )
        }
    })
    // The constant key means the topic list is requested once each time this page enters
    // composition, not on recomposition.
    LaunchedEffect(1) {
        vm.requestTopicList(PageRoute.GameTopic.game.gameid ?: 0)
    }

    // The effect exists only while the id is positive. A new id restarts it with a fresh reply
    // request, and a drop to 0 or below removes the effect and cancels any request still running.
    if (replyId.intValue > 0) {
        LaunchedEffect(replyId.intValue) {
            vm.requestTopicReply()
        }
    }
}

@Composable
fun TopicItem(b: GameTopicBean, vm: GYGViewModel, cb: (id: Int) -> Unit) {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .wrapContentHeight()) {
        Row(
            Modifier
                .fillMaxWidth()
                .height(34.dp)) {
            NetworkImageCircleIcon(url = b.userIcon ?: "", modifier = Modifier.size(34.dp))
            Space(8)
            Column(verticalArrangement = Arrangement.SpaceBetween) {
                CustomText(text = b.userNickname ?: "", fontSize = 14, weight = FontWeight.Bold)
                // A null release time shows the fixed fallback text instead of a parsed value.
                CustomText(text = b.releaseTime?.parseTime() ?: "2022-01-01", color = C9, fontSize = 10)
            }
        }
        Space(8)
        CustomText(text = b.content ?: "", color = C3, maxLines = Int.MAX_VALUE)
        // Pictures sit in one 178dp row, and each takes 101dp of width plus a 12dp gap; for
        // example, three pictures use 339dp.
        if (!b.pics.isNullOrEmpty()) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .height(178.dp)) {
                b.pics?.forEach {
                    NetworkImage(url = it.highPicPath ?: "", modifier = Modifier.size(width = 101.dp, height = 178.dp))
                    Space(12)
                }
            }
            Space(8)
        }
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp)
                .height(30.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Null reply and like counts are shown as "0".
            SmallLR(icon = R.mipmap.reply, s = (b.replyCount ?: 0).toString(), cb = {
                b.tid?.let {
                    cb(it)
                }
            })
            // Only meLike == 1 shows the filled like icon; any other value, null included, shows
            // the plain one. A null tid is sent as 0.
            SmallLR(icon = if (b.meLike == 1) R.mipmap.like1 else R.mipmap.like, s = (b.likeCount ?: 0).toString(), cb = {
                vm.requestLike(b.tid ?: 0)
            })
            // Reports with gameid, or 0 when it is null, and passes tid as is, even when null.
            SmallLR(icon = R.mipmap.warning, s = "举报", cb = {
                vm.requestWarningTopicList(b.gameid ?: 0, b.tid)
            })
        }
    }
}

@Composable
fun SmallLR(icon: Int, s: String, cb: () -> Unit) {
    Row(
        Modifier
            .wrapContentSize()
            .clickable { cb.invoke() }, horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = icon), contentDescription = "", modifier = Modifier.size(16.dp),
            contentScale = ContentScale.FillBounds
        )
        Space(4)
        CustomText(text = s, color = C6, fontSize = 10)
    }
}

/*
 * Builds a screen for writing a post with text and a few local images, then submitting it through
 * PublishViewModel. The typed text lives in local Compose state, while the image paths come from
 * the view model's images list, which this page reads and clears but fills only by calling
 * selectImages. Pressing the publish button hands the game id stored on PageRoute.GameTopicPublish
 * and the text to requestTopicAdd, whose trailing lambda clears the images and pops the back
 * stack. Tapping a thumbnail stores its path on PageRoute.PreviewImage before pushing that route.
 */
package com.generic.sa.page.topic.v

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.rememberAsyncImagePainter
import com.generic.sa.R
import com.generic.sa.page.topic.vm.PublishViewModel
import com.generic.sa.route.PageRoute
import com.generic.sa.ui.components.CommonTitleBar
import com.generic.sa.ui.components.RoundedBox
import com.generic.sa.ui.components.RoundedCornerButtonSolid
import com.generic.sa.ui.components.Space
import com.generic.sa.ui.components.StatusBar
import com.generic.sa.ui.theme.CF3
import com.generic.sa.ui.theme.WHITE
import com.generic.sa.ui.theme.c2
import com.generic.sa.ui.theme.textOrange
import com.github.pelmetia.compose.router.BackStack
import java.io.File

@Composable
fun PublishPage(bs: BackStack<PageRoute>, model: PublishViewModel = viewModel()) {
    // Starts empty and is kept across recompositions by remember, not by rememberSaveable, so it
    // is not restored after the activity is recreated.
    val txt = remember { mutableStateOf("") }
    // The list is owned by the view model, so selected images stay in it until something clears
    // it, as the publish lambda does.
    val images = remember { model.images }

    Column(
        Modifier
            .fillMaxSize()
            .background(CF3), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        StatusBar(CF3)
        CommonTitleBar(title = "发帖", barColor = CF3, onBack = {
            bs.pop()
        }, content = {
            Box(Modifier.padding(end = 15.dp).wrapContentSize(), contentAlignment = Alignment.TopStart) {
                RoundedCornerButtonSolid(text = "发表", onClick = {
                    model.requestTopicAdd(PageRoute.GameTopicPublish.gameId, txt.value) {
                        // Clears the shared image list first, then leaves the page.
                        images.clear()
                        bs.pop()
                    }
                })
            }
        })
        Space(15)
        RoundedBox(Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp)
            .height(200.dp)) {
            Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // weight(1f) gives the field whatever height the 84dp thumbnail row leaves inside
                // the 200dp box, about 116dp; maxLines caps the visible lines, not the text
                // length.
                TextField(value = txt.value, onValueChange = {
                    txt.value = it
                }, modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f), textStyle = TextStyle(color = c2, fontSize = 12.sp, lineHeight = 18.sp),
                    placeholder = {
                        Text("请输入内容")
                    },
                    colors = TextFieldDefaults.textFieldColors(backgroundColor = WHITE, focusedIndicatorColor = WHITE, unfocusedIndicatorColor = WHITE, focusedLabelColor = textOrange), maxLines = 5)
                Row(Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .height(84.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    for (image in images) {
                        // Coil loads each path from disk asynchronously.
                        val painter = rememberAsyncImagePainter(File(image))
                        Image(painter = painter, contentDescription = "", modifier = Modifier
                            .size(67.dp)
                            .clickable {
                                // The path is set before push so the preview route already holds
                                // it when it is shown.
                                PageRoute.PreviewImage.setImage(image)
                                bs.push(PageRoute.PreviewImage)
                            })
                        Space(12)
                    }
                    // The add button shows only while the list has at most 2 entries. With 2
                    // images it still appears, and with 3 it is hidden. A single selectImages call
                    // could still take the list past 3.
                    if (images.size <= 2) {
                        val painter = painterResource(id = R.mipmap.edit_add)
                        Image(painter = painter, contentDescription = "", modifier = Modifier
                            .size(67.dp)
                            .clickable {
                                model.selectImages()
                            })
                    }
                }
            }
        }
    }
}

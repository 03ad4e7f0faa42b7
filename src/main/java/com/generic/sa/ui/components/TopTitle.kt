/*
 * Two 48dp-high Compose title bars. Each one passes its background color to App.vm.updateColor on
 * every composition before it draws anything. CommonTitleBar layers an optional back button, a
 * centered title and trailing content inside one Box. CommonSearchTitleBar keeps the typed query
 * in remembered state, filled by EditField. It hands that text to searchClick only when the search
 * box on the right is tapped.
 */
package com.generic.sa.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.generic.sa.App
import com.generic.sa.R
import com.generic.sa.ui.theme.C2
import com.generic.sa.ui.theme.CF3
import com.generic.sa.ui.theme.WHITE
import com.generic.sa.ui.theme.textOrange

@Composable
fun CommonTitleBar(
    title: String,
    barColor: Color = WHITE,
    titleColor: Color = C2,
    weight: FontWeight = FontWeight.Bold,
    content: @Composable () -> Unit = {},
    whiteBack: Boolean = false,
    onBack: (() -> Unit)? = null
) {
    // This runs during composition, so it repeats on every recomposition with the current
    // barColor.
    App.vm.updateColor(barColor)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(color = barColor)
    ) {
        // The back button exists only when onBack is non-null, so passing null hides it and
        // removes the tap area.
        if (onBack!=null) Box(
            modifier = Modifier
                .size(48.dp)
                .clickable { onBack() },
            contentAlignment = Alignment.TopStart
        ) {
            // When whiteBack is true the white_back icon is used; otherwise back_black is used.
            Image(
                painter = painterResource(if (!whiteBack) R.mipmap.back_black else R.mipmap.white_back),
                contentDescription = "back",
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(22.dp)
            )
        }
        // The title is centered against the full bar width rather than the space left over after
        // the back button, so it stays centered whether or not the button is shown.
        Text(
            text = title, modifier = Modifier.align(Alignment.Center),
            color = titleColor,
            fontSize = 16.sp,
            fontWeight= weight,
            lineHeight = 16.sp)

       // Trailing content is pinned to the end edge; with the default empty lambda this Box draws
       // nothing.
       Box(modifier = Modifier.align(Alignment.CenterEnd), contentAlignment = Alignment.TopStart){
           content()
       }
    }
}

@Composable
fun CommonSearchTitleBar(click: () -> Unit, searchClick: (String) -> Unit) {
    // The query starts empty, and remember keeps it across recompositions of this bar.
    val state = remember { mutableStateOf("") }

    App.vm.updateColor(WHITE)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(color = WHITE), Arrangement.Start, Alignment.CenterVertically
    ) {
        // Unlike CommonTitleBar, this back button is always present and calls click.
        Box(
            modifier = Modifier
                .size(48.dp)
                .clickable { click() }
        ) {
            Image(
                painter = painterResource(R.mipmap.back_black),
                contentDescription = "back",
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(22.dp)
            )
        }
        // weight(1f) gives the field whatever width remains after the fixed 48dp back box and 64dp
        // search box. The 18dp corner radius is half the 36dp height, which rounds the ends fully.
        Row(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 5.dp)
                .height(36.dp)
                .background(color = CF3, shape = RoundedCornerShape(18.dp))
                .padding(horizontal = 8.dp), Arrangement.Start, Alignment.CenterVertically
        ) {
            Image(painter = painterResource(id = R.mipmap.search), contentDescription = "",)
            // Every edit is written back into state, and that stored value is what searchClick
            // later receives.
            EditField(
                state,
                Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .padding(horizontal = 8.dp), "请输入游戏名称",
                s = 13,
                onValueChange = {
                    state.value = it
                },
                maxLength = 18
            )
        }

        // Tapping sends state.value exactly as typed, and it is sent even when empty.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(64.dp)
                .clickable { searchClick(state.value) },
            contentAlignment = Alignment.TopStart
        ) {
            CenterText(null, "搜索", textOrange, 13)
        }
    }

}

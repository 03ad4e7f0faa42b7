/*
 * Draws the home page search bar. Tapping anywhere on the bar calls the caller's navigate
 * callback. A weighted inner row shows the search icon and hint text on the search background. The
 * icon to its right opens the customer service browser, but only when a stored privacy flag in
 * App.kv is true; otherwise it shows a warning toast.
 */
package com.generic.sa.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.generic.sa.App
import com.generic.sa.MainActivity
import com.generic.sa.R
import com.generic.sa.ext.ToastT
import com.generic.sa.page.customer.BrowserActivity
import com.generic.sa.ui.theme.WHITE
import com.generic.sa.ui.theme.bgSearch
import com.generic.sa.ui.theme.homePageSearchBgShape

@Composable
fun TopSearchBar(navigate: () -> Unit) {
    // Padding comes before the size modifiers, so the 35dp height is the content height and the
    // bar takes 55dp in total. The content width is the parent's width minus 30dp.
    Row(
        Modifier
            .padding(15.dp, 10.dp)
            .fillMaxWidth()
            .height(35.dp)
            .clickable { navigate() }) {
        // weight(1f) gives this row all the width left after the fixed 46dp customer service icon.
        Row(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .background(bgSearch, homePageSearchBgShape),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 16dp icon sits with a 15dp gap before it and a 10dp gap before the hint text.
            Image(
                painterResource(id = R.mipmap.top_search),
                "搜索", Modifier
                    .padding(15.dp, 0.dp, 10.dp, 0.dp)
                    .width(16.dp)
                    .height(16.dp)
            )
            Text(
                text = stringResource(id = R.string.search_txt),
                color = WHITE,
                fontSize = 13.sp,
                fontWeight = FontWeight.W500,
                lineHeight = 13.sp,
            )
        }
        // The icon has its own clickable, so a tap on it is handled here instead of triggering the
        // outer navigate.
        Image(
            painterResource(id = R.mipmap.top_kefu),
            "客服", Modifier
                .width(46.dp)
                .fillMaxHeight()
                .padding(8.dp, 2.5.dp)
                .clickable {
                    // Customer service is only available once the privacy policy was accepted
                    if (App.kv.getBoolean("init_alert_privacy", false)) {
                        // A missing key reads as false, so the browser opens only after the flag
                        // was stored as true.
                        MainActivity.jumpActivity(BrowserActivity::class.java)
                    } else {
                        ToastT.warning("由于您未同意 我们的隐私协议政策 ,您将无法使用我们的客服功能.")
                    }
                }
        )
    }
}

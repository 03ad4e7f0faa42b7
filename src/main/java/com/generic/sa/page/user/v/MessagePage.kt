/*
 * Builds a message hub screen and three message-category screens that move through a shared route
 * back stack. MessagePage shows a status bar, a titled back bar and a white rounded card holding
 * three MessageRow entries. Tapping a row pushes the matching PageRoute onto the BackStack, and
 * each screen's back action pops it again. Each category screen uses the same frame and shows only
 * EmptyView, so pushing and then popping returns to the hub.
 */
package com.generic.sa.page.user.v

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.generic.sa.R
import com.generic.sa.route.PageRoute
import com.generic.sa.ui.components.CommonTitleBar
import com.generic.sa.ui.components.EmptyView
import com.generic.sa.ui.components.HLine
import com.generic.sa.ui.components.Space
import com.generic.sa.ui.components.StatusBar
import com.generic.sa.ui.theme.C2
import com.generic.sa.ui.theme.CF3
import com.generic.sa.ui.theme.RS10
import com.generic.sa.ui.theme.WHITE
import com.github.pelmetia.compose.router.BackStack

@Composable
fun MessagePage(bs: BackStack<PageRoute>) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(CF3)
    ) {
        StatusBar()
        CommonTitleBar(title = "我的消息") {
            bs.pop()
        }

        // Padding comes before background, so the 15dp works as an outer margin and the white
        // rounded fill sits inside it; three 38dp rows take 114dp of the fixed 116dp height.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(15.dp)
                .height(116.dp)
                .background(WHITE, RS10)
        ) {
            // Row order here sets the on-screen order, and each lambda pushes a different route.
            MessageRow(R.mipmap.msg_system, "系统消息") {
                bs.push(PageRoute.SystemMessage)
            }
            HLine()
            MessageRow(R.mipmap.msg_customer_service, "客服消息") {
                bs.push(PageRoute.CustomerServiceMessage)
            }
            HLine()
            MessageRow(R.mipmap.msg_community, "互动消息") {
                bs.push(PageRoute.CommunityMessage)
            }
        }
    }
}

@Composable
fun MessageRow(icon: Int, s: String, cb: () -> Unit) {
    // clickable is applied before the horizontal padding, so the tap target spans the full row
    // width, including the 15dp insets.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(38.dp)
            .clickable { cb() }
            .padding(horizontal = 15.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(icon),
            contentDescription = "",
            modifier = Modifier.size(19.dp),
            contentScale = ContentScale.FillBounds
        )
        Space(5)
        Text(text = s, color = C2, fontSize = 12.sp, lineHeight = 12.sp)
        // The weighted spacer takes all leftover width, which pushes the arrow image to the row's
        // trailing edge whatever the label length.
        Spacer(modifier = Modifier.weight(1f))
        Image(painter = painterResource(id = R.mipmap.arrow_right6), contentDescription = "")
    }
}

/**
 * Uses the hub's frame with EmptyView as the only content; the back action pops this route off the
 * stack.
 */
@Composable
fun SystemMessagePage(backStack: BackStack<PageRoute>) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(CF3)
    ) {
        StatusBar()
        CommonTitleBar(title = "系统消息") {
            backStack.pop()
        }
        EmptyView()
    }
}

/**
 * Same layout as SystemMessagePage, reached from the hub's third row.
 */
@Composable
fun CommunityMessagePage(backStack: BackStack<PageRoute>) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(CF3)
    ) {

        StatusBar()
        CommonTitleBar(title = "互动消息") {
            backStack.pop()
        }
        EmptyView()
    }
}

/**
 * Same layout again, reached from the hub's second row.
 */
@Composable
fun CustomerServiceMessagePage(backStack: BackStack<PageRoute>) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(CF3)
    ) {
        StatusBar()
        CommonTitleBar(title = "客服消息") {
            backStack.pop()
        }
        EmptyView()
    }
}

/*
 * Builds the coupon page's top as lazy-list content: the status bar, then a white title bar. Its
 * back action pops and its trailing my-coupon button pushes, both on the same back stack. A
 * lowercase alias forwards to the header, and a footer spaces out the end.
 */
package com.generic.sa.page.coupon.v

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.generic.sa.route.PageRoute
import com.generic.sa.ui.components.CommonTitleBar
import com.generic.sa.ui.components.Space
import com.generic.sa.ui.components.StatusBar
import com.generic.sa.ui.theme.WHITE
import com.github.pelmetia.compose.router.BackStack

@Composable
fun LazyItemScope.GameCouponStickyHeader(stack: BackStack<PageRoute>) {
    StatusBar()
    // Background comes before padding, so the white also fills the 15 dp end inset that keeps the
    // button off the edge.
    Box(
        Modifier
            .background(color = WHITE)
            .padding(end = 15.dp)
            .wrapContentSize(),
        Alignment.TopStart
    ) {
        CommonTitleBar("代金券",
            content = { GameCouponMyCouponButton(stack = stack) },
            onBack = { stack.pop() })
    }
}

/**
 * Forwards unchanged to GameCouponStickyHeader with the same stack.
 */
@Composable
fun LazyItemScope.gameCouponPageHeader(stack: BackStack<PageRoute>) = GameCouponStickyHeader(stack)

/** The space after a game's last coupon. */
@Composable
fun LazyItemScope.gameCouponPageFooter() = Space(30)

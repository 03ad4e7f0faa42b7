/*
 * Shows an outlined rounded "我的礼券" (my coupons) button that pushes the MyCoupon route onto the
 * given back stack.
 */
package com.generic.sa.page.coupon.v

import androidx.compose.runtime.Composable
import com.generic.sa.route.PageRoute
import com.generic.sa.ui.components.RoundedCornerButtonStroke
import com.github.pelmetia.compose.router.BackStack

@Composable
fun GameCouponMyCouponButton(stack: BackStack<PageRoute>) {
    RoundedCornerButtonStroke(text = "我的礼券", onClick = { stack.push(PageRoute.MyCoupon) })
}

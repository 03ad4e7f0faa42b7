/*
 * Returns a lazy-list item renderer that looks up the coupon at the given index, draws it with
 * item, and then adds Space(18) after it.
 */
package com.generic.sa.page.coupon.v

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.generic.sa.page.main.game.m.Coupon
import com.generic.sa.ui.components.Space

fun CouponListItemContent(
    item: @Composable (Coupon) -> Unit,
    list: List<Coupon>
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val coupon = list[index]
    item.invoke(coupon)
    Space(18)
}

/*
 * Renders one coupon row in a lazy list: a 15-unit spacer, then the coupon at index i, drawn with
 * the view model.
 */
package com.generic.sa.page.coupon.v

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.generic.sa.page.coupon.vm.CouponViewModel
import com.generic.sa.page.main.game.m.Coupon
import com.generic.sa.ui.components.Space

@Composable
fun LazyItemScope.GameCouponListItem(
    vm: CouponViewModel,
    list: SnapshotStateList<Coupon>,
    i: Int
) {
    Space(15)
    // list[i] throws if i is out of range, so i must index this same list.
    GameCouponItem(vm, list[i])
}

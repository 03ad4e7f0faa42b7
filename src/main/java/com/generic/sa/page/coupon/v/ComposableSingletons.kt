package com.generic.sa.page.coupon.v

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.generic.sa.page.main.game.m.Coupon
import com.generic.sa.ui.components.EmptyView
import com.generic.sa.ui.components.Space

/**
 * As with the card holders, no lambda here captures outer values, so each single instance is
 * reused across compositions.
 */
object ComposableSingletonsCoupon {
  object CouponCenterPageKt {
    /**
     * Keys must stay distinct from every other holder's key, since the runtime uses them to
     * identify each group.
     */
    private var emptyView: @Composable LazyItemScope.() -> Unit = {
      EmptyView()
    }

    /**
     * @return [emptyView]
     */
    internal fun getEmptyView(): @Composable LazyItemScope.() -> Unit {
      return emptyView
    }
  }

  object GameCouponPageKt {
    private var topSpace: @Composable LazyItemScope.() -> Unit = {
      Space(15)
    }

    /**
     * @return [topSpace]
     */
    internal fun getTopSpace(): @Composable LazyItemScope.() -> Unit {
      return topSpace
    }
  }

  object MyCouponPageKt {
    /**
     * The Coupon arrives as a parameter rather than being captured, so one instance serves every
     * item; usedItem and expiredItem have the same shape for used and expired coupons.
     */
    private var unusedItem: @Composable (Coupon) -> Unit = {
      UnUsedCouponItem(it)
    }

    private var usedItem: @Composable (Coupon) -> Unit = {
      UsedCouponItem(it)
    }

    private var expiredItem: @Composable (Coupon) -> Unit = {
      ExpireCouponItem(it)
    }

    /**
     * @return [unusedItem]
     */
    internal fun getUnusedItem(): @Composable (Coupon) -> Unit {
      return unusedItem
    }

    /**
     * @return [usedItem]
     */
    internal fun getUsedItem(): @Composable (Coupon) -> Unit {
      return usedItem
    }

    /**
     * @return [expiredItem]
     */
    internal fun getExpiredItem(): @Composable (Coupon) -> Unit {
      return expiredItem
    }
  }
}

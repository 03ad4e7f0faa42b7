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
    private var lambda1: @Composable LazyItemScope.() -> Unit = {
      EmptyView()
    }

    /**
     * @return [lambda1]
     */
    internal fun getLambda_1(): @Composable LazyItemScope.() -> Unit {
      return lambda1
    }
  }

  object GameCouponPageKt {
    private var lambda1: @Composable LazyItemScope.() -> Unit = {
      Space(15)
    }

    /**
     * @return [lambda1]
     */
    internal fun getLambda_1(): @Composable LazyItemScope.() -> Unit {
      return lambda1
    }
  }

  object MyCouponPageKt {
    /**
     * The Coupon arrives as a parameter rather than being captured, so one instance serves every
     * item; lambda2 and lambda3 have the same shape for used and expired coupons.
     */
    private var lambda1: @Composable (Coupon) -> Unit = { it: Coupon ->
      UnUsedCouponItem(it)
    }

    private var lambda2: @Composable (Coupon) -> Unit = { it: Coupon ->
      UsedCouponItem(it)
    }

    private var lambda3: @Composable (Coupon) -> Unit = { it: Coupon ->
      ExpireCouponItem(it)
    }

    /**
     * @return [lambda1]
     */
    internal fun getLambda_1(): @Composable (Coupon) -> Unit {
      return lambda1
    }

    /**
     * @return [lambda2]
     */
    internal fun getLambda_2(): @Composable (Coupon) -> Unit {
      return lambda2
    }

    /**
     * @return [lambda3]
     */
    internal fun getLambda_3(): @Composable (Coupon) -> Unit {
      return lambda3
    }
  }
}

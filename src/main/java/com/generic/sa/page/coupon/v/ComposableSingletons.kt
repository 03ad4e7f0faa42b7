package com.generic.sa.page.coupon.v

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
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
    private var lambda1: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(-475262813, false) @Composable { _: LazyItemScope ->
      EmptyView()
    } as @Composable LazyItemScope.() -> Unit

    /**
     * @return [lambda1]
     */
    internal fun getLambda_1(): @Composable LazyItemScope.() -> Unit {
      return lambda1
    }
  }

  object GameCouponPageKt {
    private var lambda1: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(-831783794, false) @Composable { _: LazyItemScope ->
      Space(15)
    } as @Composable LazyItemScope.() -> Unit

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
    private var lambda1: @Composable (Coupon) -> Unit = composableLambdaInstance(1949301056, false) @Composable { it: Coupon ->
      UnUsedCouponItem(it)
    } as @Composable (Coupon) -> Unit

    private var lambda2: @Composable (Coupon) -> Unit = composableLambdaInstance(1430235305, false) @Composable { it: Coupon ->
      UsedCouponItem(it)
    } as @Composable (Coupon) -> Unit

    private var lambda3: @Composable (Coupon) -> Unit = composableLambdaInstance(1037236360, false) @Composable { it: Coupon ->
      ExpireCouponItem(it)
    } as @Composable (Coupon) -> Unit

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

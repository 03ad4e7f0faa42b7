/*
 * Gives the coupon layouts their click handlers and constraint rules, so the composables only need
 * to name them. Clicks reach CouponViewModel or a dialog flag. The tab bar rules set three labels
 * side by side, each linked to its neighbours, with one tap area and one underline rule per label.
 */
package com.generic.sa.page.coupon.v

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.generic.sa.page.coupon.vm.CouponViewModel
import com.generic.sa.page.main.game.m.Coupon

// The constraints and clicks that the coupon layouts name.

/** Takes the coupon. */
internal class CouponClaimClick(private val vm: CouponViewModel, private val coupon: Coupon?) : () -> Unit {
    override fun invoke() {
        // A null coupon or id does nothing; otherwise the view model takes the coupon and toasts
        // the outcome.
        coupon?.coupon_id?.let { vm.getCoupon(it) }
    }
}

/** Opens the coupon's usage dialog. */
internal class CouponUsageClick(private val dlgState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        // This only opens the dialog; closing it is left to whoever reads dlgState.
        dlgState.value = true
    }
}

/**
 * Each returns the same value on every call, so every coupon row shares it.
 */
internal fun couponImageConstraint() = EndTopConstraint
internal fun couponNameConstraint() = StartMarginConstraint
internal fun couponExpiryConstraint() = StartMarginConstraint2
internal fun couponRangeConstraint() = StartMarginConstraint3
internal fun couponUsageConstraint() = EndBottomConstraint
internal fun couponTagConstraint() = EndTopBottomConstraint

// My coupons' tab bar: a line under the chosen label, the labels in a row, a tap area over each.
internal fun tab1Control(scope: ConstrainScope, label: ConstrainedLayoutReference) = CouponAnchorToFirst(label)(scope)
internal fun tab2Control(scope: ConstrainScope, label: ConstrainedLayoutReference) = CouponAnchorToSecond(label)(scope)
internal fun tab3Control(scope: ConstrainScope, label: ConstrainedLayoutReference) = CouponAnchorToThird(label)(scope)
internal fun unusedLabelRule(scope: ConstrainScope, used: ConstrainedLayoutReference) = CouponStartToParent(used)(scope)

/**
 * The middle label is linked to both neighbours, so it sits centered between them; the top and
 * bottom links keep all three labels on one line.
 */
internal fun usedLabelRule(scope: ConstrainScope, unused: ConstrainedLayoutReference, expired: ConstrainedLayoutReference) =
    with(scope) {
        start.linkTo(unused.end)
        end.linkTo(expired.start)
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
    }

/**
 * The last label fills the space from the used label to the parent's end and is centered in it.
 */
internal fun expiredLabelRule(scope: ConstrainScope, used: ConstrainedLayoutReference) = with(scope) {
    start.linkTo(used.end)
    end.linkTo(parent.end)
    top.linkTo(parent.top)
    bottom.linkTo(parent.bottom)
}

/**
 * All three areas use the same rule, so only the label passed in decides where each one lies.
 */
internal fun tabArea1Rule(scope: ConstrainScope, label: ConstrainedLayoutReference) = CouponFillWithThird(label)(scope)
internal fun tabArea2Rule(scope: ConstrainScope, label: ConstrainedLayoutReference) = CouponFillWithThird(label)(scope)
internal fun tabArea3Rule(scope: ConstrainScope, label: ConstrainedLayoutReference) = CouponFillWithThird(label)(scope)
/**
 * The tab numbers match CouponViewModel's: 1 unused, 2 used, 3 expired.
 */
internal fun tabOneClick(vm: CouponViewModel) = vm.updateMyCouponTab(1)
internal fun tabTwoClick(vm: CouponViewModel) = vm.updateMyCouponTab(2)
internal fun tabThreeClick(vm: CouponViewModel) = vm.updateMyCouponTab(3)

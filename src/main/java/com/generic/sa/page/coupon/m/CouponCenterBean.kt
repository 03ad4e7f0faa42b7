package com.generic.sa.page.coupon.m

/** A coupon of the coupon center: what it takes off, when it applies, and how often one may take it. */
data class CouponCenterBean(
    var coupon_id: String? = null,
    var coupon_name: String? = null,
    var amount: String? = null,
    var use_cdt: String? = null,
    var range: String? = null,
    var user_limit_count: String? = null,
)

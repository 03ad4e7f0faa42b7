package com.generic.sa.page.integral.m

/** One change of the user's points: when, why, and how many. */
data class MyIntegralBean(
    var add_time: Long? = null,
    var remark: String? = null,
    var amount: Int? = null,
)

/** The sign-in streak and the points of the days to come. */
data class SignDataBean(
    var continued_days: Int? = null,
    var signed_days: Int? = null,
    var signed_today: Boolean? = null,
    var sign_list: List<SignDay>? = null,
)

/** A day of the sign-in row: its date (M-d) and the points it gives. */
data class SignDay(var day_time: String? = null, var integral: Int? = null)

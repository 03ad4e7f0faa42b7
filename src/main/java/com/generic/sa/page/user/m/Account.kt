package com.generic.sa.page.user.m

/** The login that the server opens: its token goes with every later call. */
data class Account(
    var uid: Int = 0,
    var username: String? = null,
    var token: String? = null,
)

/** The user's profile as the server sends it. */
data class UserInfo(
    var uid: Int = 0,
    var username: String? = null,
    var user_nickname: String? = null,
    var avatar: String? = null,
    var mobile: String? = null,
    var integral: Int? = null,
    var real_name: String? = null,
)

fun Account?.isLogin() = !this?.token.isNullOrEmpty()

package com.generic.sa.page.user.m

import com.generic.sa.App
import com.generic.sa.data.http.ApiHelper
import java.util.TreeMap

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

fun UserInfo?.mobile() = this?.mobile ?: ""
fun UserInfo?.nickname() = this?.user_nickname ?: ""
fun UserInfo?.username() = this?.username ?: ""
fun UserInfo?.icon() = this?.avatar ?: ""
fun UserInfo?.integral() = this?.integral ?: 0

/** The bound number with its middle hidden, as 138****0000. */
fun UserInfo?.showMobileStr(): String = mobile().let { if (it.length < 8) it else it.take(3) + "****" + it.takeLast(4) }

fun checkBindMobile(info: UserInfo?) = info.mobile().isNotEmpty()
fun checkRealSigner(info: UserInfo?) = !info?.real_name.isNullOrEmpty()

/** The password of this run's login: held in memory only, never written to App.kv. */
var loginPassword = ""

/** Keeps what the login page fills in next time: the username saved, the password for this run. */
fun saveLoginInfo(username: String, password: String) {
    App.kv.putString("login_username", username)
    loginPassword = password
}

/** The login is over: its password is dropped. */
fun forgetLoginPassword() {
    loginPassword = ""
}

/** Keeps the login and the user's info, so that resumeLogin restores them on the next start. */
fun saveAccount(account: Account?, info: UserInfo?) {
    App.vm.account.value = account
    App.vm.userInfo.value = info
    App.kv.putString("account", if (account == null) "" else ApiHelper.mGson.toJson(account))
    App.kv.putString("user_info", if (info == null) "" else ApiHelper.mGson.toJson(info))
}

/** Reads the user's info for the session in App.vm (map: a view model's newMap()) and keeps it. */
suspend fun refreshUserInfo(map: TreeMap<String, String>) {
    map["api"] = "user_info"
    saveAccount(App.vm.account.value, ApiHelper.apiCall<UserInfo>(map)?.data)
}

/** Restores the saved login, if any, into App.vm. */
fun resumeLogin() {
    App.vm.account.value = ApiHelper.fromJson<Account>(App.kv.getString("account"))
    App.vm.userInfo.value = ApiHelper.fromJson<UserInfo>(App.kv.getString("user_info"))
}

/** The account is gone: its login and kept password with it. */
fun deleteAccount() {
    saveAccount(null, null)
    App.kv.putString("login_username", "")
    forgetLoginPassword()
}

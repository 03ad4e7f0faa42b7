package com.generic.sa.page.user.vm

import androidx.compose.runtime.mutableIntStateOf
import com.generic.sa.App
import com.generic.sa.data.http.ApiHelper
import com.generic.sa.data.viewmodel.BaseViewModel
import com.generic.sa.ext.ToastT
import com.generic.sa.page.user.m.Account
import com.generic.sa.page.user.m.refreshUserInfo
import com.generic.sa.page.user.m.saveAccount
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

/** The account's calls; each answer comes to cb as (success, the server's message). */
class UserViewModel : BaseViewModel() {
    /** Seconds until another message code may be asked for; 0 when it may. */
    val codeDownState = mutableIntStateOf(0)
    private var countDown: Job? = null

    private fun call(api: String, fields: Map<String, String>, cb: (Boolean, String) -> Unit, onOk: suspend () -> Unit = {}) =
        launch({
            val map = newMap()
            map["api"] = api
            map.putAll(fields)
            val rr = ApiHelper.apiCall<Any>(map)
            if (rr?.isOk() == true) onOk()
            cb(rr?.isOk() == true, rr?.msg ?: "请求失败")
        }, { cb(false, "网络错误") })

    /** Opens a session for the account, then reads its info; App.vm keeps both. */
    private fun openSession(api: String, fields: Map<String, String>) = launch({
        val map = newMap()
        map["api"] = api
        map.putAll(fields)
        val rr = ApiHelper.apiCall<Account>(map)
        val account = rr?.data
        if (rr?.isOk() == true && account != null) {
            App.vm.account.value = account
            refreshUserInfo(newMap())
        } else {
            ToastT.error(rr?.msg ?: "请求失败")
        }
    }, { ToastT.error("网络错误") })

    fun login(username: String, password: String) = openSession("login", mapOf("username" to username, "password" to password))

    fun register(username: String, password: String, code: String) =
        openSession("register", mapOf("mobile" to username, "password" to password, "code" to code))

    /** Asks for a message code to mobile; isBind when the number is to be bound to the account. */
    fun sendMessageCode(mobile: String, isBind: Boolean = false, cb: (Boolean, String) -> Unit) =
        call("send_code", mapOf("mobile" to mobile, "type" to if (isBind) "bind" else "check"), cb) {
            countDown?.cancel()
            countDown = viewModelScope.launch {
                codeDownState.intValue = 60
                while (codeDownState.intValue > 0) {
                    delay(1000)
                    codeDownState.intValue -= 1
                }
            }
        }

    fun modifyPassword(code: String, mobile: String, password: String, cb: (Boolean, String) -> Unit) =
        call("modify_password", mapOf("code" to code, "mobile" to mobile, "password" to password), cb)

    /** Changes the password of the account the login page keeps, logged out, by its old one. */
    fun modifyPasswordByRawPwd(oldPassword: String, password: String, cb: (Boolean, String) -> Unit) =
        call("modify_password_raw", mapOf("username" to App.kv.getString("login_username"), "old_password" to oldPassword, "password" to password), cb)

    fun modifyNickName(nickname: String, cb: (Boolean, String) -> Unit) =
        call("modify_nickname", mapOf("nickname" to nickname), cb) { refreshUserInfo(newMap()) }

    fun bindMobile(mobile: String, code: String, cb: (Boolean, String) -> Unit) =
        call("bind_mobile", mapOf("mobile" to mobile, "code" to code), cb) { refreshUserInfo(newMap()) }

    fun unBindMobile(mobile: String, code: String, cb: (Boolean, String) -> Unit) =
        call("unbind_mobile", mapOf("mobile" to mobile, "code" to code), cb) { refreshUserInfo(newMap()) }

    fun realSign(name: String, id: String, cb: (Boolean, String) -> Unit) =
        call("real_sign", mapOf("name" to name, "id_card" to id), cb) { refreshUserInfo(newMap()) }

    fun destroyUser(password: String, cb: (Boolean, String) -> Unit) = call("destroy_user", mapOf("password" to password), cb)

    /** Ends the session here and on the server. */
    fun unLogin() {
        val map = newMap()
        map["api"] = "logout"
        saveAccount(null, null)
        launch({ ApiHelper.apiCall<Any>(map) })
    }
}

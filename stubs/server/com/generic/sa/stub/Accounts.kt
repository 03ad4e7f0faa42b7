// Part of the server's replacement (see StubServer): the accounts, their sessions and message codes.
package com.generic.sa.stub

import java.util.Random

class User(val uid: Int, var username: String, var password: String) {
    var mobile = ""
    var nickname = "玩家$uid"
    var realName = ""
    var idCard = ""
    var integral = 0
    var deleted = false
}

class Accounts(private val state: State) {
    val users = LinkedHashMap<Int, User>()
    private val sessions = HashMap<String, Int>()
    /** The last code sent to each number, with what it was sent for; /sms shows it, as a phone would. */
    val codes = HashMap<String, Pair<String, String>>()
    private val random = Random(277)

    private fun byName(name: String) = users.values.firstOrNull { !it.deleted && (it.username == name || it.mobile == name) }

    /** The user of the call's session; refuses without one. */
    fun user(call: Call): User = sessions[call["token"] ?: ""]?.let { users[it] }?.takeIf { !it.deleted }
        ?: throw Refused("请先登录")

    fun userOrNull(call: Call) = sessions[call["token"] ?: ""]?.let { users[it] }?.takeIf { !it.deleted }

    private fun open(user: User): Map<String, Any> {
        val token = "T%016x".format(random.nextLong())
        sessions[token] = user.uid
        return mapOf("uid" to user.uid, "username" to user.username, "token" to token)
    }

    /** Uses up the code sent to mobile for purpose; refuses a wrong or missing one. */
    private fun useCode(mobile: String, code: String?, purpose: String) {
        val sent = codes[mobile]
        if (code.isNullOrEmpty() || sent == null || sent.first != code || sent.second != purpose) throw Refused("验证码错误")
        codes.remove(mobile)
    }

    private fun checkPassword(password: String?) =
        password?.takeIf { it.length in 6..18 } ?: throw Refused("密码须为6-18位")

    fun register() = with(state) {
        on("register") { call ->
            val mobile = call["mobile"] ?: ""
            if (byName(mobile) != null) throw Refused("该手机号已注册")
            val password = checkPassword(call["password"])
            useCode(mobile, call["code"], "register")
            val user = User(users.size + 1001, mobile, password).also { it.mobile = mobile; users[it.uid] = it }
            rewards.earn(user, 100, "新用户注册")
            open(user)
        }
        on("login") { call ->
            val user = byName(call["username"] ?: "")
            if (user == null || user.password != call["password"]) throw Refused("用户名或密码错误")
            open(user)
        }
        on("logout") { call -> sessions.remove(call["token"] ?: ""); null }
        on("user_info") { call ->
            val u = user(call)
            mapOf("uid" to u.uid, "username" to u.username, "user_nickname" to u.nickname, "avatar" to "${state.base()}img/avatar${u.uid}.png",
                "mobile" to u.mobile, "integral" to u.integral, "real_name" to u.realName)
        }
        on("send_code") { call ->
            val mobile = call["mobile"] ?: ""
            if (!Regex("1\\d{10}").matches(mobile)) throw Refused("手机号格式错误")
            val user = userOrNull(call)
            val purpose = when {
                call["type"] == "bind" -> {
                    if (byName(mobile) != null) throw Refused("该手机号已绑定其他账号")
                    "bind"
                }
                user == null -> {
                    if (byName(mobile) != null) throw Refused("该手机号已注册")
                    "register"
                }
                else -> {
                    if (user.mobile != mobile) throw Refused("手机号与绑定的不一致")
                    "check"
                }
            }
            codes[mobile] = "%06d".format(random.nextInt(1_000_000)) to purpose
            Answer(mobile)
        }
        on("modify_password") { call ->
            val u = user(call)
            val mobile = call["mobile"] ?: ""
            if (u.mobile.isEmpty() || u.mobile != mobile) throw Refused("未绑定手机")
            useCode(mobile, call["code"], "check")
            u.password = checkPassword(call["password"])
            null
        }
        on("modify_password_raw") { call ->
            val u = byName(call["username"] ?: "") ?: throw Refused("用户不存在")
            if (u.password != call["old_password"]) throw Refused("原密码错误")
            u.password = checkPassword(call["password"])
            null
        }
        on("modify_nickname") { call ->
            val nickname = call["nickname"]?.trim() ?: ""
            if (nickname.isEmpty()) throw Refused("请输入新昵称")
            user(call).nickname = nickname
            null
        }
        on("bind_mobile") { call ->
            val u = user(call)
            if (u.mobile.isNotEmpty()) throw Refused("已绑定手机")
            val mobile = call["mobile"] ?: ""
            useCode(mobile, call["code"], "bind")
            u.mobile = mobile
            null
        }
        on("unbind_mobile") { call ->
            val u = user(call)
            val mobile = call["mobile"] ?: ""
            if (u.mobile.isEmpty() || u.mobile != mobile) throw Refused("未绑定该手机")
            useCode(mobile, call["code"], "check")
            u.mobile = ""
            null
        }
        on("real_sign") { call ->
            val u = user(call)
            val name = call["name"]?.trim() ?: ""
            val id = call["id_card"]?.trim()?.uppercase() ?: ""
            if (name.isEmpty()) throw Refused("请输入真实姓名")
            if (!Regex("\\d{17}[\\dX]").matches(id)) throw Refused("身份证号码格式错误")
            u.realName = name
            u.idCard = id
            null
        }
        on("destroy_user") { call ->
            val u = user(call)
            if (u.password != call["password"]) throw Refused("密码错误")
            u.deleted = true
            sessions.values.removeAll { it == u.uid }
            Answer("账号已注销")
        }
    }
}

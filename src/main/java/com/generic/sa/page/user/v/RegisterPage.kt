/*
 * Renders a phone-number sign-up screen in Compose and hands its input to UserViewModel.
 * RegisterPage keeps the field values, password visibility, code countdown and agreement checkbox
 * in remembered state. The code button goes through onSendCode, which checks the number, asks the
 * model to send an SMS code and, on success, starts a 60-second countdown that a LaunchedEffect
 * lowers once per second. The register button goes through register, which checks the stored
 * privacy flag and the fields before saving the login info and calling vm.register. Once
 * App.vm.account holds a value, the page sets lceState to 0 and pops itself.
 */
package com.generic.sa.page.user.v

import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.generic.sa.App
import com.generic.sa.MainActivity
import com.generic.sa.PrivacyActivity
import com.generic.sa.R
import com.generic.sa.ext.ToastT
import com.generic.sa.ext.logE
import com.generic.sa.ext.toastShort
import com.generic.sa.page.user.m.saveLoginInfo
import com.generic.sa.page.user.vm.UserViewModel
import com.generic.sa.route.PageRoute
import com.generic.sa.ui.components.CenterText
import com.generic.sa.ui.components.CommonTitleBar
import com.generic.sa.ui.components.HLine
import com.generic.sa.ui.components.InputRow
import com.generic.sa.ui.components.LRTitle
import com.generic.sa.ui.components.RoundedCornerButtonStroke
import com.generic.sa.ui.components.Space
import com.generic.sa.ui.components.StatusBar
import com.generic.sa.ui.theme.C277
import com.generic.sa.ui.theme.C6
import com.generic.sa.ui.theme.C9
import com.generic.sa.ui.theme.WHITE
import com.generic.sa.ui.theme.textOrange
import com.github.pelmetia.compose.router.BackStack
import kotlinx.coroutines.delay

/**
 * 手机号注册页
 */
@Composable
fun RegisterPage(stack: BackStack<PageRoute>? = null, model: UserViewModel = viewModel()) {
    val username = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val code = remember { mutableStateOf("") }
    val isPasswordVisible = remember { mutableStateOf(false) }
    // -1 means idle and clickable, a positive value is the seconds left, and 0 is a last
    // one-second step where the button is narrow again but still disabled.
    val codeDownTime = remember { mutableIntStateOf(-1) }
    val isAgree = remember { mutableStateOf(false) }
    // remember keeps the same App.vm.account holder; reading its value below during composition
    // makes the page recompose when the account is set.
    val account = remember { App.vm.account }
    // 已登录时关闭注册页
    val curAccount = account.value
    // Returns before any UI is built, so a logged-in user never sees the form; lceState is set
    // before the pop.
    if (curAccount != null) {
        logE("登录成功")
        App.vm.lceState.intValue = 0
        stack?.pop()
        return
    }

    Column(modifier = Modifier.background(WHITE)) {
        StatusBar()
        // With a back stack the title bar pops the page; without one it only sets lceState to -1.
        CommonTitleBar("") { stack?.pop() ?: run { App.vm.lceState.intValue = -1 } }
        Space(50)
        Box(modifier = Modifier.padding(start = 19.dp)) {
            LRTitle(text = "手机快速注册")
        }
        Space(30)
        // 手机号
        InputRow(username,
            R.mipmap.ic_login_mobile,
            placeholder = "请输入手机号")
        HLine(height = 19)
        // 验证码
        InputRow(code,
            R.mipmap.ic_login_shield,
            placeholder = "请输入验证码",
            trailingContent = {
                RoundedCornerButtonStroke(width = if (codeDownTime.intValue > 0) 108 else 84,
                    height = 32,
                    cornerRadius = 16,
                    text = "获取验证码" + (if (codeDownTime.intValue > 0) "(" + codeDownTime.intValue + ")" else ""),
                    strokeColor = if (codeDownTime.intValue == -1) C277 else C6,
                    onClick = if (codeDownTime.intValue == -1) {
                        { onSendCode(username, model, codeDownTime) }
                    } else {
                        // onClick stays null for every value except -1, including the 0 step, so a
                        // second code cannot be requested while a countdown runs.
                        null
                    })
            },
            onTrailingClick = { isPasswordVisible.value = !isPasswordVisible.value }
        )
        HLine(height = 19)
        // 密码
        InputRow(password,
            R.mipmap.ic_login_password,
            placeholder = "请输入密码",
            visualTransformation = if (!isPasswordVisible.value) PasswordVisualTransformation('*') else VisualTransformation.None,
            trailingIcon = if (isPasswordVisible.value) R.mipmap.play_password_hidden else R.mipmap.play_password_show,
            onTrailingClick = { isPasswordVisible.value = !isPasswordVisible.value })
        HLine(height = 19)
        Space(40)
        // 注册按钮
        Box(Modifier
            .fillMaxWidth()
            .height(48.dp)
            .padding(horizontal = 19.dp)
            .background(C277, RoundedCornerShape(24.dp))
            .clickable {
                // The three strings are read at click time, so the request uses whatever is in the
                // fields at that moment.
                register(vm = model,
                    username = username.value,
                    password = password.value,
                    code = code.value)
            }) {
            CenterText(text = "立即注册", color = Color.White, fontSize = 16)
        }
        // 用户协议
        Row(modifier = Modifier
            .padding(horizontal = 9.dp)
            .height(40.dp), verticalAlignment = Alignment.CenterVertically) {
            Checkbox(
                checked = isAgree.value,
                onCheckedChange = { isAgree.value = it },
                colors = CheckboxDefaults.colors(checkedColor = C277, uncheckedColor = C9)
            )
            Text(text = "注册即同意", fontSize = 12.sp, color = C6, lineHeight = 12.sp)
            Text(text = "《用户协议》", fontSize = 14.sp, color = textOrange, lineHeight = 14.sp,
                modifier = Modifier.clickable {
                    // Pushes the protocol route when a stack exists; otherwise it only sets
                    // lceState to -4.
                    stack?.push(PageRoute.UserProtocol) ?: run {
                        App.vm.lceState.intValue = -4
                    }
                })
            Text(text = "和", fontSize = 12.sp, color = C6, lineHeight = 12.sp)
            Text(text = "《隐私协议》", fontSize = 14.sp, color = textOrange, lineHeight = 14.sp,
                modifier = Modifier.clickable {
                    // Without a stack the privacy page opens as PrivacyActivity, started from
                    // MainActivity.activity.
                    stack?.push(PageRoute.PrivacyProtocol) ?: run {
                        PrivacyActivity.jumpPrivacy(MainActivity.activity)
                    }
                })
        }
        // Fills the remaining height, which makes the white Column reach the bottom of the screen.
        Box(modifier = Modifier.fillMaxSize())
    }

    // 验证码倒计时
    LaunchedEffect(codeDownTime.intValue) {
        // The effect is keyed on the counter, so each decrement restarts it: 60 counts down to 0
        // and then to -1 about 61 seconds later, and at -1 the body is skipped and the ticking
        // stops.
        if (codeDownTime.intValue != -1) {
            delay(1000)
            codeDownTime.intValue--
        }
    }
}

/**
 * Checks run in a fixed order, and each failure shows a warning and returns without reaching the
 * model.
 */
fun register(
    vm: UserViewModel,
    username: String,
    password: String,
    code: String,
) {
    // A missing key reads as false, so registration is refused until the flag has been stored as
    // true.
    if (!App.kv.getBoolean("init_alert_privacy", false)) {
        ToastT.warning("由于您未同意 我们的隐私协议政策 ,您将无法使用我们的用户功能.")
        return
    }
    // Only empty values are rejected here; the length and format of the phone number are not
    // checked on this path.
    if (username.isEmpty() || password.isEmpty()) {
        ToastT.warning("用户名或密码不正确")
        return
    }
    if (code.isEmpty()) {
        ToastT.warning("验证码不正确")
        return
    }
    // 注册
    saveLoginInfo(username, password)
    vm.register(username, password, code)
}

private fun onSendCode(username: MutableState<String>, model: UserViewModel, codeDownTime: MutableIntState) {
    val phone = username.value
    // Accepts only strings of exactly 11 digits that begin with 1; a 10-digit number or one
    // containing a dash shows the toast and sends nothing.
    if (phone.length != 11 || !phone.startsWith("1") || !TextUtils.isDigitsOnly(phone)) {
        "请输入正确的手机号".toastShort()
    } else {
        // The callback gets a success flag and a message; on success the message is added to the
        // confirmation text.
        model.sendMessageCode(phone) { complete, msg ->
            if (complete) {
                "已发送验证码到".plus(msg)
                    .toastShort()
                // Setting 60 changes the LaunchedEffect key, which starts the ticking; a failed
                // send leaves the counter at -1, so the button stays clickable.
                codeDownTime.intValue = 60
            } else {
                "发送失败 : ".plus(msg)
                    .toastShort("发送失败")
            }
        }
    }
}

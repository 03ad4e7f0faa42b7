/*
 * Draws a Compose login screen and sends the entered phone number and password to UserViewModel,
 * but only once the agreement box is ticked. Field values live in local remembered state. The
 * shared App.vm.account state decides when the screen leaves: a logged-in account makes the
 * composable pop the back stack and return before drawing anything. Each link pushes a PageRoute
 * when a BackStack is given; with no stack it writes a code into App.vm.lceState or opens
 * PrivacyActivity. login() is a second gate that checks a stored privacy flag and non-empty inputs
 * before it saves credentials and calls the view model.
 */
package com.generic.sa.page.user.v

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.generic.sa.App
import com.generic.sa.MainActivity
import com.generic.sa.PrivacyActivity
import com.generic.sa.R
import com.generic.sa.ext.centerHorizontalInParent
import com.generic.sa.ext.logE
import com.generic.sa.ext.ToastT
import com.generic.sa.page.user.m.Account
import com.generic.sa.page.user.m.isLogin
import com.generic.sa.page.user.m.loginPassword
import com.generic.sa.page.user.m.saveLoginInfo
import com.generic.sa.page.user.vm.UserViewModel
import com.generic.sa.route.PageRoute
import com.generic.sa.ui.components.CenterText
import com.generic.sa.ui.components.HLine
import com.generic.sa.ui.components.InputRow
import com.generic.sa.ui.components.LRTitle
import com.generic.sa.ui.components.Space
import com.generic.sa.ui.components.StatusBar
import com.generic.sa.ui.components.CommonTitleBar
import com.generic.sa.ui.theme.WHITE
import com.generic.sa.ui.theme.C277
import com.generic.sa.ui.theme.C9
import com.generic.sa.ui.theme.C6
import com.generic.sa.ui.theme.TextOrange
import com.github.pelmetia.compose.router.BackStack

@Composable
fun LoginPage(stack: BackStack<PageRoute>? = null, model: UserViewModel = viewModel()) {
    // The username is prefilled from the key-value store under "login_username", and a null result
    // becomes the empty string so the field state is never null.
    val username = remember { mutableStateOf(App.kv.getString("login_username", "") ?: "") }
    val password = remember { mutableStateOf(loginPassword) }
    val showPass = remember { mutableStateOf(false) }
    val checked = remember { mutableStateOf(false) }
    // Reading account.value during composition subscribes this composable to it. When the account
    // turns logged in, the page recomposes and takes the early exit below.
    val account: State<Account?> = remember { App.vm.account }
    // On success, lceState is reset to 0 and the stack is popped. The return skips the whole
    // layout, so nothing is drawn on that pass. With no stack, only lceState changes.
    if (account.value.isLogin()) {
        logE("登录成功")
        App.vm.lceState.intValue = 0
        stack?.pop()
        return
    }
    Column(
        modifier = Modifier.background(WHITE),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        StatusBar()
        // onBack stays null when there is no stack. The lambda is built only in the non-null
        // branch, so stack.pop() inside it needs no null check.
        CommonTitleBar("", onBack = if (stack == null) null else {
            {
                stack.pop()
            }
        })
        Space(50)
        Box(modifier = Modifier.padding(start = 19.dp), contentAlignment = Alignment.TopStart) {
            LRTitle("登录")
        }
        Space(30)
        InputRow(username, R.mipmap.ic_login_user_name, "请输入手机号")
        HLine(19)
        // One flag drives both the masking ('*' versus plain text) and the trailing icon, so the
        // icon always matches what the field shows. Tapping the icon flips the flag.
        InputRow(
            password,
            R.mipmap.ic_login_password,
            "请输入密码",
            visualTransformation = if (showPass.value) VisualTransformation.None else PasswordVisualTransformation('*'),
            trailingIcon = if (showPass.value) R.mipmap.play_password_show else R.mipmap.play_password_hidden,
            onTrailingClick = { showPass.value = showPass.value.not() })
        HLine(19)
        Space(40)
        Row(
            modifier = Modifier
                .padding(horizontal = 9.dp)
                .height(40.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // checked starts false each time this page enters composition, so the user must tick
            // it again before every login attempt from a fresh screen.
            Checkbox(
                checked = checked.value,
                onCheckedChange = { ch ->
                    checked.value = ch
                }, colors = CheckboxDefaults.colors(C277, C9)
            )
            Text(
                "登录即同意", color = C6, fontSize = 12.sp, lineHeight = 12.sp
            )
            Text(
                "《用户协议》",
                Modifier.clickable {
                    // Without a stack, the user-agreement link only writes -4 into the shared
                    // lceState and does not navigate here.
                    if (stack != null) {
                        stack.push(PageRoute.UserProtocol)
                    } else {
                        App.vm.lceState.intValue = -4
                    }
                },
                color = TextOrange,
                fontSize = 14.sp,
                lineHeight = 14.sp
            )
            Text(
                "和", color = C6, fontSize = 12.sp, lineHeight = 12.sp
            )
            Text(
                "《隐私协议》",
                Modifier.clickable {
                    if (stack != null) {
                        stack.push(PageRoute.PrivacyProtocol)
                    } else {
                        // Without a stack, the privacy link opens PrivacyActivity from
                        // MainActivity.activity instead of pushing a route.
                        PrivacyActivity.jumpPrivacy(MainActivity.activity)
                    }
                },
                color = TextOrange,
                fontSize = 14.sp,
                lineHeight = 14.sp
            )
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .padding(horizontal = 19.dp)
                .background(C277, RoundedCornerShape(24.dp))
                .clickable {
                    // The tick box is checked first. login() then applies its own privacy-flag and
                    // empty-field checks, so both gates must pass before vm.login is called.
                    if (checked.value) {
                        login(model, username.value, password.value)
                    } else {
                        ToastT.warning("请先阅读并勾选隐私政策和用户服务协议.")
                    }
                }, contentAlignment = Alignment.TopStart
        ) {
            CenterText(text = "立即登录", color = Color.White, fontSize = 16)
        }
        Row(
            modifier = Modifier
                .centerHorizontalInParent()
                .height(40.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                "快速注册",
                Modifier
                    .clickable {
                        if (stack != null) {
                            stack.push(PageRoute.Register)
                        } else {
                            // Without a stack, registration is requested by writing -5 into
                            // lceState, mirroring the -4 used for the user agreement.
                            App.vm.lceState.intValue = -5
                        }
                    }
                    .padding(10.dp),
                color = C6,
                fontSize = 12.sp,
                lineHeight = 12.sp
            )
            // The divider and the forgot-password link exist only when a stack is given. The
            // stackless layout shows just the register link.
            if (stack != null) {
                Space(30)
                Box(modifier = Modifier
                    .width(1.dp)
                    .height(12.dp)
                    .background(C9, RectangleShape))
                Space(30)
                Text(
                    "忘记密码",
                    Modifier
                        .clickable {
                            if (stack != null) {
                                stack.push(PageRoute.ModifyPassword)
                            }
                        }
                        .padding(10.dp),
                    color = C6,
                    fontSize = 12.sp,
                    lineHeight = 12.sp
                )
            }
        }
        // This box fills the remaining space, which makes the Column grow to its maximum bounds so
        // the white background covers the whole area.
        Box(modifier = Modifier.fillMaxSize())
    }
}

/**
 * Both conditions must hold: the stored "init_alert_privacy" flag must be true (it defaults to
 * false when never written), and both strings must be non-empty. Only then does saveLoginInfo run,
 * followed by vm.login. A blank string such as " " passes isNotEmpty and is sent as is.
 */
fun login(vm: UserViewModel, username: String, password: String) {
    if (App.kv.getBoolean("init_alert_privacy", false)) {
        if (username.isNotEmpty() && password.isNotEmpty()) {
            saveLoginInfo(username, password)
            vm.login(username, password)
        } else {
            // An empty username or password gets the same warning as wrong credentials. No request
            // is made.
            ToastT.warning("用户名或密码不正确")
        }
    } else {
        ToastT.warning("由于您未同意 我们的隐私协议政策 ,您将无法使用我们的用户功能.")
    }
}

/*
 * Two Compose screens let the user bind a new mobile number or unbind the current one, each
 * confirmed with an SMS code. Both screens read the view model's countdown state to label the
 * send-code button. Each confirm button checks the inputs locally and then calls the view model
 * with a callback. On success, the callback updates the shared user record in App.vm.userInfo and
 * pops the back stack. On failure, it shows the returned message as a toast.
 */
package com.generic.sa.page.user.v

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.generic.sa.App
import com.generic.sa.ext.toastShort
import com.generic.sa.page.user.m.mobile
import com.generic.sa.page.user.vm.UserViewModel
import com.generic.sa.route.PageRoute
import com.generic.sa.ui.components.CenterBox
import com.generic.sa.ui.components.CenterText
import com.generic.sa.ui.components.CommonTitleBar
import com.generic.sa.ui.components.CustomText
import com.generic.sa.ui.components.RoundedBox
import com.generic.sa.ui.components.RoundedCornerButtonSolid
import com.generic.sa.ui.components.RoundedCornerGradientButton
import com.generic.sa.ui.components.Space
import com.generic.sa.ui.components.StatusBar
import com.generic.sa.ui.theme.CF8
import com.generic.sa.ui.theme.WHITE
import com.generic.sa.ui.theme.textRed
import com.github.pelmetia.compose.router.BackStack

/**
 * Bind screen: the user types both the new number and the code, and this screen holds both values.
 */
@Composable
fun BindPage(
    bs: BackStack<PageRoute>,
    vm: UserViewModel = viewModel()
) {
    // The label below reads intValue. Any value of 0 or less shows the request text, and a
    // positive value such as 45 shows the remaining seconds, giving "验证码(45秒)".
    val state = remember { vm.codeDownState }
    // These strings live only as long as this screen's composition. The input composables receive
    // them, and the button handlers read them when clicked.
    val editPhone = remember { mutableStateOf("") }
    val editCode = remember { mutableStateOf("") }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(WHITE),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        StatusBar()
        CommonTitleBar(title = "绑定手机",) { bs.pop() }
        Space(15)
        RoundedBox(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp)
                .height(42.dp),
            color = CF8,
            corner = 6
        ) {
            BindPhoneInput(all = editPhone)
        }
        Space(15)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(42.dp)
                .padding(horizontal = 15.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            RoundedBox(
                Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                color = CF8,
                corner = 6
            ) {
                BindCodeInput(all = editCode)
            }
            Space(22)
            RoundedCornerButtonSolid(
                width = 96,
                height = 42,
                cornerRadius = 6,
                text = if (state.intValue <= 0) "获取验证码"
                else "验证码(${state.intValue}秒)"
            ) {
                // only request a code for an 11-digit mobile number
                if (editPhone.value.isNotEmpty() && editPhone.value.length == 11) {
                    // The true flag marks this as a bind request; the unbind screen passes false.
                    // Only failures produce feedback, as a toast, and the handler does not check
                    // the countdown value itself.
                    vm.sendMessageCode(editPhone.value, true) { success: Boolean, msg: String ->
                        if (!success) toastShort(msg)
                    }
                }
            }
        }
        Space(30)
        CenterBox(Modifier.fillMaxWidth().height(42.dp)) {
            RoundedCornerGradientButton(
                330,
                42,
                21,
                Color(0xFFFFB028),
                Color(0xFFFF8000),
                text = "确认绑定",
                fontWeight = FontWeight.Bold,
            ) {
                // Nothing is sent unless the phone is exactly 11 characters and the code is at
                // least 4. For example, a 3-character code makes the tap do nothing, with no
                // message.
                if (editPhone.value.isNotEmpty() && editPhone.value.length == 11
                    && editCode.value.isNotEmpty() && editCode.value.length >= 4
                ) {
                    vm.bindMobile(editPhone.value, editCode.value) { success: Boolean, msg: String ->
                        if (success) {
                            // The shared user record is updated in place so other readers of
                            // App.vm.userInfo see the new number. The safe call skips the update
                            // when no user info is loaded, and the pop still returns to the
                            // previous screen.
                            App.vm.userInfo.value?.mobile = editPhone.value
                            bs.pop()
                        } else {
                            toastShort(msg)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Unbind screen: it has no phone field, because the number always comes from the current user
 * record. Only the code is typed here.
 */
@Composable
fun UnBindPage(
    bs: BackStack<PageRoute>,
    vm: UserViewModel = viewModel()
) {
    val state = remember { vm.codeDownState }
    val editCode = remember { mutableStateOf("") }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(WHITE),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        StatusBar()
        CommonTitleBar(title = "解绑手机",) { bs.pop() }
        Space(15)
        CustomText(
            "注意：解绑后无法再使用该手机号登录。请牢记【个人中心的用 户名】使用它登录哦！",
            textRed,
            maxLines = 2,
            fontSize = 15,
            lineHeight = 15
        )
        Space(15)
        RoundedBox(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp)
                .height(42.dp),
            color = CF8,
            corner = 6
        ) {
            UnBindPhoneTip()
        }
        Space(15)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(42.dp)
                .padding(horizontal = 15.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            RoundedBox(
                Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                color = CF8,
                corner = 6
            ) {
                UnBindCodeInput(all = editCode)
            }
            Space(22)
            RoundedCornerButtonSolid(
                width = 96,
                height = 42,
                cornerRadius = 6,
                text = if (state.intValue <= 0) "获取验证码"
                else "验证码(${state.intValue}秒)"
            ) {
                // The number is read from the user record at click time, not at composition. The
                // same 11-character rule applies, so a missing or short stored number sends
                // nothing.
                val phone = App.vm.userInfo.value.mobile()
                if (phone.isNotEmpty() && phone.length == 11) {
                    vm.sendMessageCode(phone, false) { success: Boolean, msg: String ->
                        if (!success) toastShort(msg)
                    }
                }
            }
        }
        Space(30)
        CenterBox(Modifier
            .fillMaxWidth()
            .height(42.dp)) {
            RoundedCornerGradientButton(
                330,
                42,
                21,
                Color(0xFFFFB028),
                Color(0xFFFF8000),
                text = "确认解绑",
                fontWeight = FontWeight.Bold,
            ) {
                val phone = App.vm.userInfo.value.mobile()
                if (phone.isNotEmpty() && phone.length == 11
                    && editCode.value.isNotEmpty() && editCode.value.length >= 4
                ) {
                    // The extra parentheses around phone have no effect. A successful call clears
                    // the stored number to an empty string before the screen closes.
                    vm.unBindMobile((phone), editCode.value) { success: Boolean, msg: String ->
                        if (success) {
                            App.vm.userInfo.value?.mobile = ""
                            bs.pop()
                        } else {
                            toastShort(msg)
                        }
                    }
                }
            }
        }
        Space(8)
        // This screen does not check the three-day rule stated in this footer. Any refusal from
        // the view model shows up only as msg in the failure toast.
        CenterText(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp),
            text = "绑定手机3天后可进行解绑；若无法解绑，请联系客服 >")
    }
}

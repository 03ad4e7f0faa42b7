/*
 * Renders two Compose screens for changing the login password, plus the input row that the first
 * screen uses. ModifyPasswordPage keeps the old password, the new password and its repeat in local
 * state. Its confirm button checks them in a nested chain and only then calls
 * UserViewModel.modifyPasswordByRawPwd. ModifyPasswordPageByMobile reads the current user's mobile
 * from App.vm, asks the view model to send a message code, and submits the code, mobile and new
 * password through modifyPassword. Both screens share one success path: forget the stored login
 * password, end the session, then move the back stack to PageRoute.Login; failure messages appear
 * as short toasts.
 */
package com.generic.sa.page.user.v

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.generic.sa.App
import com.generic.sa.ext.toastShort
import com.generic.sa.page.user.m.forgetLoginPassword
import com.generic.sa.page.user.m.mobile
import com.generic.sa.page.user.vm.UserViewModel
import com.generic.sa.route.PageRoute
import com.generic.sa.ui.components.CustomText
import com.generic.sa.ui.components.EditField
import com.generic.sa.ui.components.Input
import com.generic.sa.ui.components.HLine
import com.generic.sa.ui.components.RoundedBox
import com.generic.sa.ui.components.RoundedCornerButtonSolid
import com.generic.sa.ui.components.RoundedFullCornerGradientButton
import com.generic.sa.ui.components.Space
import com.generic.sa.ui.components.StatusBar
import com.generic.sa.ui.components.CommonTitleBar
import com.generic.sa.ui.theme.CF3
import com.generic.sa.ui.theme.CF8
import com.generic.sa.ui.theme.C2
import com.generic.sa.ui.theme.C9
import com.generic.sa.ui.theme.RS10
import com.generic.sa.ui.theme.WHITE
import com.github.pelmetia.compose.router.BackStack

/**
 * Screen for changing the password by entering the current one; the model defaults to the view
 * model supplied by viewModel().
 */
@Composable
fun ModifyPasswordPage(bs: BackStack<PageRoute>, model: UserViewModel= viewModel()){
    // The three fields live in remember so they survive recomposition; they start empty each time
    // the screen enters composition.
    var oldPassword by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var passwordVerify by remember { mutableStateOf("") }

    Column(
        modifier = Modifier.fillMaxSize().background(CF3)
    ){
        StatusBar()
        // The title bar's back action pops this route off the back stack.
        CommonTitleBar(title = "修改登录密码") { bs.pop() }
        //原密码
        Column(
            Modifier.fillMaxWidth().padding(15.dp).background(WHITE, RS10).wrapContentHeight()
        ) {
            // Each PasswordItem is controlled: it shows the given state and the lambda writes
            // edits back, so without the assignment typed characters would not appear.
            PasswordItem("旧密码", "请输入旧密码", oldPassword){ oldPassword = it }
            HLine()
            PasswordItem("新密码", "请输入新密码", password){ password = it }
            HLine()
            // Uses the same label as the row above and differs from it only by its placeholder.
            PasswordItem("新密码", "请再次输入新密码", passwordVerify){ passwordVerify = it }
        }

        Space(12)

        Box(Modifier.padding(horizontal = 15.dp), contentAlignment = Alignment.TopStart){
           RoundedFullCornerGradientButton(
               height = 42, cornerRadius = 21, startColor = Color(0xFFFFB029), endColor = Color(0xFFFF8000),
               text = "确认修改", fontSize = 14, textColor = WHITE, fontWeight = FontWeight.Bold){
               // A password passes only at 6 or more characters, e.g. "12345" gets the
               // old-password toast and "123456" passes. Checks run old, new, repeat, then
               // equality, so only the first failing check shows a toast; this screen sets no
               // upper length.
               if(oldPassword.isNotEmpty() && oldPassword.length>5) {
                   if(password.isNotEmpty() && password.length>5){
                       if(passwordVerify.isNotEmpty() && passwordVerify.length>5){
                           // Exact string comparison, e.g. "abc123" against "abc124" shows the
                           // mismatch toast and sends no request.
                           if(passwordVerify == password){
                               // The view model reports back through a callback that takes a
                               // success flag and a message.
                               model.modifyPasswordByRawPwd(oldPassword, password){
                                       isSuccess, message ->
                                   if(isSuccess) {
                                       // The steps run in order: clear the saved login password,
                                       // log out through the model, then navigate to the login
                                       // route with replace.
                                       forgetLoginPassword()
                                       model.unLogin()
                                       bs.replace(PageRoute.Login)
                                   }else{
                                       // On failure the view model's own message is shown
                                       // unchanged.
                                       message.toastShort()
                                   }
                               }
                           }else{
                               "两次输入的新密码不一致".toastShort()
                           }
                       }else{
                           "请输入正确的新密码".toastShort()
                       }
                   }else{
                       "请输入正确的新密码".toastShort()
                   }
               }else{
                   "请输入正确的原密码".toastShort()
               }
           }
        }
    }
}

/**
 * Stateless row with a bold label and a masked input; the caller owns the value pwd and receives
 * every edit through cb.
 */
@Composable
fun PasswordItem(
    txt: String,
    ph: String,
    pwd: String,
    cb:(String) -> Unit
){
    Row(
        Modifier.fillMaxWidth().height(38.dp).padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = txt,
            color = C2,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 13.sp
        )

        Space(10)
        // Input keeps the raw text in pwd while PasswordVisualTransformation('*') displays each
        // character as '*'; the password keyboard's IME action is Next.
        Input(
            value = pwd,
            onValueChange = cb,
            placeholder = ph,
            textStyle = LocalTextStyle.current.copy(color = C2, fontSize = 13.sp, fontWeight = FontWeight.Bold, lineHeight = 13.sp),
            placeholderStyle = LocalTextStyle.current.copy(color = C9, fontSize = 12.sp, lineHeight = 12.sp),
            contentAlignment = Alignment.CenterStart,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Next
            ),
            visualTransformation = PasswordVisualTransformation('*')
        )
    }
}


/**
 * Screen for changing the password with a message code sent to the logged-in user's mobile, using
 * the same view model default as ModifyPasswordPage.
 */
@Composable
fun ModifyPasswordPageByMobile(bs: BackStack<PageRoute>, model: UserViewModel= viewModel()){
    // The countdown comes from model.codeDownState, so the code button's label changes whenever
    // the view model updates that state.
    val codeCountDown by remember { model.codeDownState }
    // The code and password MutableState holders are passed whole to EditField, which also
    // receives an onValueChange that writes back into them.
    val code = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }

    Column(
        modifier = Modifier.fillMaxSize().background(CF3)
    ) {
        StatusBar()
        CommonTitleBar(title = "修改登录密码") { bs.pop() }

        Space(30)
        RoundedBox(Modifier.fillMaxWidth().padding(horizontal = 15.dp).height(42.dp), CF8, 6) {
        }
        Space(15)
        //验证码
        Row(
            Modifier.fillMaxWidth().height(42.dp).padding(horizontal = 15.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            RoundedBox(Modifier.weight(1f).fillMaxHeight(), CF8, 6) {
                Row(
                    Modifier.fillMaxHeight().padding(horizontal = 15.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically) {
                    CustomText("验证码")
                    Space(15)
                    // Number keyboard and maxLength 6 are passed for the code field.
                    EditField(
                        txt = code,
                        modifier = Modifier.weight(1f).height(42.dp),
                        hintStr = "请输入验证码",
                        weight = FontWeight.Bold,
                        keyboardType = KeyboardType.Number,
                        maxLength = 6,
                    onValueChange = {
                        code.value = it
                    })
                    Space(15)
                }
            }

            Space(22)

            // A value of 0 or below shows the get-code label; e.g. 42 shows "验证码(42秒)".
            val btnTxt = if(codeCountDown<=0) "获取验证码" else "验证码(${codeCountDown}秒)"
            RoundedCornerButtonSolid(width = 96, height = 42, cornerRadius = 6, text = btnTxt){
                // The mobile is read at click time and must be exactly 11 characters; otherwise
                // the click does nothing and shows no toast.
                val mobile = App.vm.userInfo.value.mobile()
                if(mobile.isNotEmpty() && mobile.length==11){
                    // Only a failed send shows its message; a successful send shows nothing here.
                    model.sendMessageCode(mobile, false){ isSuccess, message ->
                        if(!isSuccess){
                            message.toastShort()
                        }
                    }
                }
            }
        }

        Space(15)
        //password
        Row(
            Modifier.fillMaxWidth().height(42.dp).padding(horizontal = 15.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            RoundedBox(Modifier.weight(1f).fillMaxHeight(), CF8, 6) {
                Row(
                    Modifier.fillMaxHeight().padding(horizontal = 15.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically) {

                    CustomText("新密码")

                    Space(15)
                    // maxLength 18 is passed to EditField, matching the 6–18 range in the hint and
                    // in the submit check.
                    EditField(
                        txt = password,
                        modifier = Modifier.weight(1f).height(42.dp),
                        hintStr = "请输入6-18位新密码",
                        weight = FontWeight.Bold,
                        keyboardType = KeyboardType.Password,
                        maxLength = 18,
                        transformation = PasswordVisualTransformation('*'),
                    onValueChange = {
                        password.value = it
                    })

                    Space(15)
                }
            }
        }

        Space(30)

        Box(Modifier.padding(horizontal = 15.dp), contentAlignment = Alignment.TopStart){
            RoundedFullCornerGradientButton(
                height = 42, cornerRadius = 21 , startColor = Color(0xFFFFB029), endColor = Color(0xFFFF8000),
                text = "确认修改", fontSize = 14, textColor = WHITE, fontWeight = FontWeight.Bold){
                // Both values are read when the button is clicked, not captured at composition.
                val codeValue = code.value
                val passwordValue = password.value
                // The code is only checked for being non-empty; its length is not checked here.
                if(codeValue.isNotEmpty()){
                    // Accepts lengths 6 through 18 inclusive, e.g. 5 or 19 characters show the
                    // new-password toast, 6 or 18 go on.
                    if(passwordValue.isNotEmpty() && passwordValue.length>5 && passwordValue.length<19) {
                        // The mobile is read again from App.vm at submit time and is not
                        // length-checked on this path.
                        model.modifyPassword(codeValue, App.vm.userInfo.value.mobile(), passwordValue){
                                isSuccess, message ->
                            if(isSuccess) {
                                // Same success sequence as ModifyPasswordPage: forget the saved
                                // password, log out, then replace the route with Login.
                                forgetLoginPassword()
                                model.unLogin()
                                bs.replace(PageRoute.Login)
                            }else{
                                message.toastShort()
                            }
                        }
                    }else{
                        "请输入正确的新密码".toastShort()
                    }
                }else{
                    "请输入正确的验证码".toastShort()
                }

            }
        }
    }
}

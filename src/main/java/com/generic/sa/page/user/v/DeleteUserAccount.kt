/*
 * Builds the account-deletion request screen: notice text, a masked password field, an agreement
 * checkbox and a submit button, all in one lazy list item. Ticking the checkbox depends on the
 * "read_delete" flag in App.kv, and this screen only ever writes false to that flag. Submitting
 * while ticked opens a native confirmation dialog. Confirming with a long enough password calls
 * vm.destroyUser, and a successful result runs deleteAccount and pops the back stack.
 */
package com.generic.sa.page.user.v

import android.app.AlertDialog
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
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
import com.generic.sa.MainActivity
import com.generic.sa.PrivacyActivity
import com.generic.sa.ext.ToastT
import com.generic.sa.page.user.m.deleteAccount
import com.generic.sa.page.user.vm.UserViewModel
import com.generic.sa.route.PageRoute
import com.generic.sa.ui.components.Input
import com.generic.sa.ui.components.Space
import com.generic.sa.ui.components.StatusBar
import com.generic.sa.ui.components.CommonTitleBar
import com.generic.sa.ui.components.VCenterStartText
import com.generic.sa.ui.theme.C2
import com.generic.sa.ui.theme.C3
import com.generic.sa.ui.theme.C9
import com.github.pelmetia.compose.router.BackStack

/**
 * Shows the screen with no back stack, so both the title-bar back action and the pop after a
 * successful deletion do nothing here.
 */
@Composable
fun Delete() {
    DeleteUserAccount()
}

@Composable
fun DeleteUserAccount(bs: BackStack<PageRoute>? = null, vm: UserViewModel = viewModel()) {
    // Only the checkbox callback sets this, and only to true when the stored flag allows it; the
    // submit button reads it.
    var checked by remember { mutableStateOf(false) }
    // The agreement must be read again each time this page is shown; remember resets the flag once
    // per showing, not on each recomposition.
    remember { App.kv.putBoolean("read_delete", false) }
    // Holds the typed password as plain text; its length is checked only when the dialog's confirm
    // button is pressed.
    var pwd by remember { mutableStateOf("") }
    Column(modifier = Modifier.fillMaxSize()) {
        StatusBar()
        CommonTitleBar(title = "注销账户") {
            bs?.pop()
        }
        LazyColumn(modifier = Modifier.padding(horizontal = 10.dp)) {
            item {
                Space(20)
                Text(
                    text = "为保证您的账号安全，在您提交的注销申请生效前。须同时满足以下条件：",
                    fontSize = 13.sp, lineHeight = 13.sp,
                    color = C3
                )
                Space(10)
                Text(
                    text = "1. 账号为正常账号,非封禁账号(违规账号).",
                    fontSize = 13.sp, lineHeight = 13.sp,
                    color = C3
                )
                Text(
                    text = "2. 7天内无修改密码,找回密码等操作的账号.",
                    fontSize = 13.sp, lineHeight = 13.sp,
                    color = C3
                )
                Space(10)
                Text(
                    text = "防止误操作，请再次确认是否要注销账号并确认注销后的影响。再此善意提醒:",
                    fontSize = 13.sp, lineHeight = 13.sp,
                    color = C3
                )
                Space(10)
                Text(
                    text = "注销账号为不可恢复操作,注销后您将无法使用该账号登录App.无法查看应用内的发帖,评论,点赞,订阅记录.",
                    fontSize = 13.sp, lineHeight = 13.sp,
                    color = C3
                )
                Space(10)
                Text(
                    text = "*申请注销后，15天内未登录即可完成示例平台账号注销，15天内登该账号可解除注销申请,这个操作可能很快生效,不要抱着侥幸心理尝试.造成不可逆后果自负.",
                    fontSize = 13.sp, lineHeight = 13.sp,
                    color = C3
                )
                Space(10)
                // The input and placeholder styles copy the ambient text style and override only
                // colour, size, weight and line height.
                val inpTs = LocalTextStyle.current.copy(
                    color = C2, fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 13.sp
                )
                val phTs = LocalTextStyle.current.copy(
                    color = C9, fontSize = 12.sp,
                    lineHeight = 12.sp
                )
                // Uses the password keyboard with a Next action and shows every typed character as
                // '*'.
                Input(
                    value = pwd,
                    onValueChange = { pwd = it },
                    textStyle = inpTs,
                    placeholder = "请输入密码",
                    placeholderStyle = phTs,
                    contentAlignment = Alignment.CenterStart,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password,
                        imeAction = ImeAction.Next
                    ),
                    visualTransformation = PasswordVisualTransformation(mask = '*')
                )
                Space(10)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The else belongs to the inner if. Ticking with the flag true sets checked,
                    // and ticking with it false shows a warning toast. Unticking passes false,
                    // which matches neither branch, so checked stays as it is.
                    Checkbox(
                        checked = checked,
                        onCheckedChange = {
                            if (it)
                                if (App.kv.getBoolean("read_delete", false)) checked = it
                                else ToastT.warning("请先阅读《注销协议》")
                        })
                    VCenterStartText(text = "我已阅读并同意", color = C3, fontSize = 14)
                    // Tapping the agreement title calls PrivacyActivity.jumpPolicy with the main
                    // activity and true.
                    VCenterStartText(
                        modifier = Modifier.clickable(onClick = {
                            PrivacyActivity.jumpPolicy(MainActivity.activity, true)
                        }),
                        text = "《注销协议》",
                        color = C3,
                        fontSize = 14,
                        fontWeight = FontWeight.SemiBold
                    )
                }
                // With the box unticked, pressing the button only shows a warning toast; with it
                // ticked, the button opens the confirmation dialog.
                Button(
                    onClick = {
                        if (checked) {
                            // The dialog is built on MainActivity.activity and is not cancelable,
                            // so only its two buttons close it.
                            AlertDialog.Builder(MainActivity.activity)
                                .setTitle("确认删除")
                                .setMessage("请确定您已经过深思熟虑,此操作一旦生效,将无法恢复.")
                                .setNeutralButton("我确认") { dialog, _ ->
                                    if (pwd.length > 5) {
                                        // The callback toasts msg in both outcomes. On success,
                                        // deleteAccount runs before the pop, so it runs even when
                                        // bs is null.
                                        vm.destroyUser(pwd) { successful, msg ->
                                            if (successful) {
                                                ToastT.success(msg)
                                                deleteAccount()
                                                bs?.pop()
                                            } else ToastT.error(msg)
                                        }
                                        // The dialog closes as soon as the request starts, not
                                        // when the callback returns.
                                        dialog.dismiss()
                                    } else ToastT.warning("请输入正确的密码")
                                }
                                .setNegativeButton("再想想") { dialog, _ -> dialog.dismiss() }
                                .setCancelable(false)
                                .create()
                                .show()
                        } else ToastT.warning("请先勾选 我已阅读并同意《注销协议》")
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                ) {
                    // Button label text is white, 15sp, extra bold.
                    Text(
                        text = "申请注销",
                        color = Color.White,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.ExtraBold
                    )
                }
                // Leaves bottom spacing after the button at the end of the list item.
                Space(10)
            }
        }
    }
}

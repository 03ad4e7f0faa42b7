/*
 * Renders the settings screen: account rows, a cache-size row, a record-number row and a login or
 * logout button, all behind a bottom sheet whose rows only hide it. Login state and user info are
 * read from App.vm.account and App.vm.userInfo on each recomposition, while the nickname dialog
 * and the displayed cache size live in local remembered state. A LaunchedEffect reads a stored
 * size and timestamp through App.kv and grows the size by a random amount at most once per hour;
 * the clear-cache row writes both keys back to zero and now. SettingsItem draws every row,
 * Int.autoSize formats byte counts for it, and modifyNickname sends the dialog's text through
 * UserViewModel and closes the dialog only on success.
 */
package com.generic.sa.page.user.v

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.rememberAsyncImagePainter
import com.generic.sa.App
import com.generic.sa.MainActivity
import com.generic.sa.R
import com.generic.sa.ext.ToastT
import com.generic.sa.ext.toastShort
import com.generic.sa.page.user.m.isLogin
import com.generic.sa.page.user.m.mobile
import com.generic.sa.page.user.vm.UserViewModel
import com.generic.sa.route.PageRoute
import com.generic.sa.ui.components.CenterBox
import com.generic.sa.ui.components.CenterText
import com.generic.sa.ui.components.CircleImage
import com.generic.sa.ui.components.CommonTitleBar
import com.generic.sa.ui.components.HLine
import com.generic.sa.ui.components.Input
import com.generic.sa.ui.components.Space
import com.generic.sa.ui.components.StatusBar
import com.generic.sa.ui.dialogs.CustomDialog
import com.generic.sa.ui.dialogs.ShowBottomDialog
import com.generic.sa.ui.theme.C2
import com.generic.sa.ui.theme.C3
import com.generic.sa.ui.theme.C6
import com.generic.sa.ui.theme.C8
import com.generic.sa.ui.theme.CF3
import com.generic.sa.ui.theme.CF8
import com.generic.sa.ui.theme.WHITE
import com.github.pelmetia.compose.router.BackStack
import java.text.DecimalFormat
import kotlin.random.Random
import kotlinx.coroutines.launch

internal val confirmLabel = @Composable {
    CenterText(text = "确定")
}

/**
 * Formats a byte count with up to two decimals, dividing by 1024 per step; for example 1536
 * becomes "1.5KB" and 10240 becomes "10KB".
 */
fun Int.autoSize(): String {
    // The pattern 0.## prints at most two decimals and drops trailing zeros, so 1.50 prints as 1.5
    // and 10.00 as 10.
    val df = DecimalFormat("0.##")
    val units = arrayOf("B", "KB", "MB", "GB", "PB")
    // Multiplying by 1.0 makes a Double, so each division by 1024 keeps its fraction instead of
    // truncating.
    var s = this * 1.0
    var i = 0
    // The i < 4 bound keeps the index inside the five-entry unit array. Values under 1024,
    // including zero and negatives, stay in "B".
    while (s >= 1024 && i < 4) {
        s /= 1024
        i++
    }
    // For 5242880 the loop divides twice to reach 5.0 with i at 2, giving 5MB.
    return df.format(s) + units[i]
}

// 随机生成的缓存大小(字节)
fun randomCache() = Random(System.currentTimeMillis()).nextInt(1024 * 10, 1024 * 10000)


/**
 * The page nests from the outside in: ShowBottomDialog owns the sheet and takes the page as its
 * trailing lambda, the nickname dialog is composed inside that lambda after the main column, and
 * the cache LaunchedEffect follows both.
 */
@Composable
fun SettingPage(
    bs: BackStack<PageRoute>,
    vm: UserViewModel = viewModel(),
) {

    // These hold the shared account and user-info holders, so the login checks below read their
    // current value on each recomposition.
    val account = remember { App.vm.account }
    val userInfo = remember { App.vm.userInfo }
    val selectedImage = remember { mutableStateOf<String?>(null) }
    // The nickname row sets this true; only the cancel button or a successful rename sets it
    // false.
    val showDialog = remember { mutableStateOf(false) }
    // Nothing here resets this text, so reopening the dialog shows the last nickname typed.
    val nickname = remember { mutableStateOf("") }
    // Starts at zero until the LaunchedEffect below loads the stored size.
    val cache = remember { mutableIntStateOf(0) }

    // Starts hidden; every row in the sheet hides it again through scope.
    val sheetState =
        rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)
    // Coroutines launched from this scope belong to the composition and are cancelled when the
    // page leaves it.
    val scope = rememberCoroutineScope()

    // The first lambda is the sheet's content; the trailing lambda holds the whole page that sits
    // behind it.
    ShowBottomDialog(sheetState, { // 弹出面板的内容
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CenterBox(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                content = {
                    Text(
                        text = "去相册选取",
                        fontSize = 14.sp,
                        color = C3
                    )
                }
            )
            CenterBox(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .clickable {
                        // hide() suspends while the sheet animates, so it runs in the
                        // composition's coroutine scope.
                        scope.launch {
                            sheetState.hide()
                        }
                    },
                content = {
                    Text(
                        text = "照像上传",
                        fontSize = 14.sp,
                        color = C3
                    )
                }
            )
            // As with the row above, a tap only hides the sheet and runs no other action.
            CenterBox(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .clickable {
                        scope.launch {
                            sheetState.hide()
                        }
                    },
                content = {
                    Text(
                        text = "选择关联应用",
                        fontSize = 14.sp,
                        color = C3
                    )
                }
            )
            // The cancel row closes the sheet the same way.
            CenterBox(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .clickable {
                        scope.launch {
                            sheetState.hide()
                        }
                    },
                content = {
                    Text(
                        text = "取消",
                        fontSize = 14.sp,
                        color = C3
                    )
                }
            )
        }
    }) {

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(CF3),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            StatusBar()
            // Going back pops the top route off bs rather than pushing a new one.
            CommonTitleBar(
                title = "系统设置", onBack = { bs.pop() }
            )

            // Username, nickname, password and account-deletion rows appear only while logged in.
            if (account.value.isLogin()) {

                // With arrow false and no onClick, this row is display only; a null user info
                // shows an empty value.
                SettingsItem("用户名", userInfo.value?.username ?: "", arrow = false)

                SettingsItem(
                    "昵称",
                    userInfo.value?.user_nickname ?: "",
                    onClick = {
                        showDialog.value = true
                    }
                )

                // Password change needs a bound mobile number; without one it only shows a toast.
                SettingsItem(
                    "修改密码", onClick = {
                        if (App.vm.account.value.isLogin()) {
                            // Login state and mobile are read from App.vm at tap time, not from
                            // the remembered locals, so a change since the last recomposition is
                            // taken into account.
                            if (App.vm.userInfo.value.mobile().isNotEmpty()) {
                                bs.push(PageRoute.ModifyPasswordByMobile)
                            } else {
                                toastShort("未绑定手机,暂时不支持修改密码")
                            }
                        } else {
                            // The row is composed only while logged in, so this branch runs only
                            // if the login state changed before the page recomposed.
                            bs.push(PageRoute.Login)
                        }
                    }
                )

                // Tapping pushes the deletion route directly; this page asks for no confirmation
                // first.
                SettingsItem(
                    "注销账号 (危险,注销后账户将被删除,无法找回)",
                    onClick = { bs.push(PageRoute.DeleteUser) })
            }

            // Clearing sets both the shown and stored size to zero and restamps the time. The next
            // growth then waits at least another hour.
            SettingsItem("清理缓存", cache.intValue.autoSize(), onClick = {
                scope.launch {
                    // The toast appears before the values change; the row then recomposes to 0B,
                    // since autoSize formats zero as 0 with unit B.
                    ToastT.success("清理缓存成功")
                    cache.intValue = 0
                    // The LaunchedEffect reads these same keys, so a later visit finds 0 rather
                    // than -1 and takes the growth branch, not the first-visit one.
                    App.kv.putInt("APP_CACHE_SIZE", 0)
                    App.kv.putLong("APP_CACHE_TIME", System.currentTimeMillis())
                }
            })

            // Opens the record-query page with an ACTION_VIEW intent started from the shared
            // MainActivity instance.
            SettingsItem("APP备案码", "京ICP备0000000000号-1", onClick = {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://beian.miit.gov.cn/#/Integrated/recordQuery")
                MainActivity.activity.startActivity(intent)
            })

            // A 4dp line separates the settings rows from the login button.
            HLine(height = 4)

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .background(WHITE)
                    .clickable {
                        // The button text below uses the same login check, so the label always
                        // matches the action.
                        if (account.value.isLogin()) {
                            vm.unLogin()
                        } else {
                            bs.push(PageRoute.Login)
                        }
                    },
                contentAlignment = Alignment.TopStart
            ) {

                // Alignment.Center on the text overrides the box's TopStart alignment, so the
                // label is centered in the 48dp row.
                Text(
                    if (account.value.isLogin()) "退出登录" else "登  录",
                    modifier = Modifier.align(Alignment.Center),
                    color = C2,
                    fontSize = 15.sp
                )
            }
        }

        // Back press and outside taps are disabled, so only the two buttons close this dialog.
        CustomDialog(showDialog = showDialog, dismissOnBackPress = false, dismissOnClickOutside = false) {

            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                CenterText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp),
                    text = "修改昵称",
                    fontSize = 16, color = C3,
                    fontWeight = FontWeight.Bold
                )

                Space(14)

                // Padding before and after the background splits the insets: 20dp outside keeps
                // the field off the dialog edges, and 12dp inside keeps text off its rounded ends.
                // The 21dp radius is half the 42dp height, so both ends are full semicircles.
                CenterBox(
                    modifier = Modifier
                        .height(42.dp)
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp)
                        .background(CF8, RoundedCornerShape(21.dp))
                        .padding(horizontal = 12.dp),
                    content = {
                        Input(
                            nickname.value,
                            onValueChange = { nickname.value = it },
                            placeholder = "请输入新昵称",
                            modifier = Modifier
                                .fillMaxSize()
                                .background(CF8),
                            textStyle = TextStyle.Default.copy(fontSize = 14.sp, color = C2),
                            placeholderStyle = TextStyle.Default.copy(fontSize = 13.sp, color = C8),
                            singleLine = true
                        )
                    }
                )

                Space(14)

                // Both buttons take weight 1f, so each gets half of the row width.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    CenterBox(
                        modifier = Modifier
                            .weight(1f)
                            .height(48.dp)
                            .clickable {
                                // Cancel only closes the dialog; the typed text stays in nickname.
                                showDialog.value = false
                            },
                        content = {
                            CenterText(
                                modifier = Modifier.fillMaxSize(),
                                text = "取消", fontSize = 14,
                                color = C6
                            )
                        }
                    )
                    CenterBox(
                        modifier = Modifier
                            .weight(1f)
                            .height(48.dp)
                            .clickable {
                                // The dialog stays open unless the rename succeeds.
                                modifyNickname(nickname, vm, showDialog)
                            },
                        content = {
                            CenterText(
                                modifier = Modifier.fillMaxSize(),
                                text = "完成", fontSize = 14,
                                color = C3
                            )
                        }
                    )
                }
            }
        }
    }

    // Runs once each time this page enters composition.
    LaunchedEffect(Unit) {
        // -1 marks a size never stored; a stored 0 after clearing is a real value and takes the
        // else branch.
        var size = App.kv.getInt("APP_CACHE_SIZE", -1)
        // With no stored stamp, the default 0 makes now - time the full epoch milliseconds, far
        // above one hour.
        val time = App.kv.getLong("APP_CACHE_TIME", 0)
        val now = System.currentTimeMillis()
        var newAdd = 0
        // 3600_000 ms is one hour. Within an hour of the last stamp, newAdd stays 0 and nothing
        // grows.
        if (now - time > 3600_000) {// 超过1小时,生成缓存大小
            // randomCache draws from 10240 to 10239999 bytes, since nextInt excludes its upper
            // bound, so one step adds between 10KB and about 9.77MB as autoSize formats them.
            newAdd = randomCache()
        }
        // -1 means no size was ever stored. The time default of 0 then makes the hour check pass,
        // so the first visit stores and shows a random size.
        if (size == -1) {
            // newAdd is 0 here only if a stamp from the last hour exists without a stored size;
            // then 0 is stored and shown.
            size = newAdd
            App.kv.putInt("APP_CACHE_SIZE", size)
            App.kv.putLong("APP_CACHE_TIME", now)
            cache.intValue = size
        } else {
            // Growth is saved together with a new stamp, so it is added at most once per hour.
            if (newAdd > 0) {
                // For example, a stored 20480 with newAdd 10240 stores 30720 while the row still
                // shows 20KB on this visit.
                App.kv.putInt("APP_CACHE_SIZE", size + newAdd)
                App.kv.putLong("APP_CACHE_TIME", now)
            }
            // This shows the size read before the addition. The added amount appears on the next
            // visit.
            cache.intValue = size
        }
    }
}


/**
 * A 48dp white row with optional title, value, icon and arrow, followed by a divider. Empty
 * strings hide their parts.
 */
@Composable
fun SettingsItem(title: String = "", value: String = "", icon: String = "", arrow: Boolean = true, onClick: (() -> Unit)? = null) {
    // The row is clickable even when onClick is null, and a tap then invokes nothing. Because
    // clickable comes before padding, the touch area spans the full width including the 15dp
    // insets.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(WHITE)
            .clickable {
                onClick?.invoke()
            }
            .padding(horizontal = 15.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // An empty title draws nothing, and the spacer below still pushes the trailing parts to
        // the end.
        if (title.isNotEmpty()) {
            Text(title, color = C2, fontSize = 15.sp, lineHeight = 15.sp)
        }
        // Takes the free width, so value, icon and arrow sit at the end of the row.
        Spacer(Modifier.weight(1f))
        if (value.isNotEmpty()) {
            Text(value, color = C6, fontSize = 12.sp, lineHeight = 12.sp)
        }
        if (icon.isNotEmpty()) {
            // Strings starting with "http" load as remote images. Any other non-empty string shows
            // the bundled icon.
            CircleImage(
                p = rememberAsyncImagePainter(
                    if (icon.startsWith("http")) icon else R.mipmap.icon
                ),
                size = 36,
            )
        }
        if (arrow) {
            Space(4)
            // The 16dp arrow is drawn over a white circular background.
            Image(
                painter = painterResource(R.mipmap.arrow_right6),
                contentDescription = "",
                modifier = Modifier
                    .size(16.dp)
                    .background(WHITE, CircleShape),
                contentScale = ContentScale.FillBounds
            )
        } else {
            // 20dp equals the 4dp spacer plus the 16dp arrow, so values line up with rows that
            // have an arrow.
            Space(20)
        }
    }
    // The divider is emitted after the Row as a sibling, so in the page Column it stacks under
    // each row, not inside it.
    HLine()
}

/**
 * Empty input is rejected with a toast before any request. On success the shared user info gets
 * the new nickname, and the dialog and keyboard close. On failure the returned message is shown.
 */
private fun modifyNickname(
    nickname: MutableState<String>,
    model: UserViewModel,
    showDialog: MutableState<Boolean>
) {

    // The text is read once when the done button is tapped, so edits made while the request runs
    // change neither what is sent nor what is stored.
    val value = nickname.value
    if (value.isNotEmpty()) {
        // The callback reports success and a message; the message is shown only when the rename
        // fails.
        model.modifyNickName(value) { ok, msg ->
            if (ok) {
                // The nickname is written into the current user-info object in place, with no new
                // object assigned to userInfo; if that value is null, the safe call skips the
                // write.
                App.vm.userInfo.value?.user_nickname = value
                showDialog.value = false
                // The keyboard is hidden only on this success path; a failed rename leaves the
                // dialog and keyboard as they were.
                MainActivity.hideSoftInput()
                toastShort("修改昵称成功")
            } else {
                toastShort(msg)
            }
        }
    } else {
        // Only an empty string stops here, and the dialog stays open for another try; a string of
        // spaces is non-empty and is sent.
        toastShort("请输入新昵称")
    }
}

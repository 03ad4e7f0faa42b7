/*
 * Runs the account flows end to end against the test server: register, log in and out, password
 * change, phone unbinding and binding, real-name sign-up, settings, deletion and the message
 * pages. Each test registers its own phone number, so no two register the same one. The flows
 * either call UserViewModel directly and wait with answer or settle, or drive the pages through
 * input, tap and the route stack.
 */
package com.generic.sa.page

import android.app.AlertDialog
import android.content.DialogInterface
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.performClick
import com.generic.sa.App
import com.generic.sa.AppTest
import com.generic.sa.LoginActivity
import com.generic.sa.page.user.m.isLogin
import com.generic.sa.page.user.m.mobile
import com.generic.sa.page.user.vm.UserViewModel
import com.generic.sa.route.PageRoute
import com.generic.sa.route.jump
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.generic.sa.PrivacyActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Runs under Robolectric on a 360 × 2000 dp screen, as the qualifiers set.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class AccountsTest : AppTest() {

    private fun loginOnThePage(mobile: String, password: String) {
        // On the login page, field 0 is the phone and field 1 the password.
        input(0, mobile)
        input(1, password)
        tap("立即登录")
    }

    @Test
    fun registerOnTheRegisterPageWithTheMessageCode() {
        show(PageRoute.Main)
        stack.push(PageRoute.Login)
        tap("快速注册")
        input(0, "13800006001")
        tap("获取验证码")
        // The code toast names the phone it went to.
        assertEquals("已发送验证码到13800006001", toastText())
        // Types the code the test server holds for that phone.
        input(1, sms("13800006001"))
        input(2, "secret123")
        tap("立即注册")
        settle { App.vm.userInfo.value != null && stack.last() == PageRoute.Main }
        assertEquals("13800006001", App.vm.userInfo.value.mobile())
    }

    @Test
    fun registeringIsRefusedWithoutTheRightCodeOrForAPhoneAlreadyRegistered() {
        loggedIn("13800006002")
        val vm = UserViewModel()
        vm.unLogin()
        // 13800006002 was registered just above, so a code for it is refused.
        assertEquals(false to "该手机号已注册", answer { vm.sendMessageCode("13800006002", cb = it) })
        assertTrue(answer { vm.sendMessageCode("13800006003", cb = it) }.first)
        // A wrong code and an empty one both toast the code error and leave no account.
        vm.register("13800006003", "secret123", "000000")
        settle { toastText() == "验证码错误" }
        vm.register("13800006003", "secret123", "")
        settle { toastText() == "验证码错误" }
        assertNull(App.vm.account.value)
    }

    @Test
    fun logInIsSavedRestoredOnTheNextStartAndEndedByLogOut() {
        loggedIn("13800006011")
        UserViewModel().unLogin()
        assertNull(App.vm.account.value)
        // Logging out clears the stored account to an empty string.
        assertEquals("", App.kv.getString("account"))
        show(PageRoute.Main)
        // needLogin sends a logged-out user to the login page instead of MyIntegral.
        jump(stack, PageRoute.MyIntegral, needLogin = true)
        settle { stack.last() == PageRoute.Login }
        // Ticks the page's one toggleable before logging in.
        compose.onNode(isToggleable()).performClick()
        loginOnThePage("13800006011", "wrongpass")
        settle { toastText() == "用户名或密码错误" }
        loginOnThePage("13800006011", "secret123")
        settle { App.vm.account.value.isLogin() && stack.last() == PageRoute.Main }
        // The password must not appear among the values of the app preferences.
        assertFalse("the password is kept in no file", App.app.getSharedPreferences("app", 0).all.containsValue("secret123"))

        // Only the in-memory state is cleared, so the next launch must restore the login from what
        // was saved.
        App.vm.account.value = null
        App.vm.userInfo.value = null
        launch()
        assertTrue("resumeLogin restores the saved login", App.vm.account.value.isLogin())
        assertEquals("13800006011", App.vm.userInfo.value.mobile())
    }

    @Test
    fun thePasswordChangesByPhoneWithACodeAndLoggedOutWithTheOldOne() {
        val vm = loggedIn("13800006021")
        assertTrue(answer { vm.sendMessageCode("13800006021", cb = it) }.first)
        // The password becomes newpass1 through the phone code, so the old-password form then
        // refuses secret123.
        assertTrue(answer { vm.modifyPassword(sms("13800006021"), "13800006021", "newpass1", it) }.first)
        vm.unLogin()
        show(PageRoute.Login)
        tap("忘记密码")
        // Fields 0 to 2 are the old password, the new password and its repeat.
        for ((i, text) in listOf("secret123", "newpass2", "newpass2").withIndex()) input(i, text)
        tap("确认修改")
        settle { toastText() == "原密码错误" }
        input(0, "newpass1")
        tap("确认修改")
        settle { stack.last() == PageRoute.Login }
        // After the form change, only newpass2 logs in.
        vm.login("13800006021", "newpass1")
        settle { toastText() == "用户名或密码错误" }
        vm.login("13800006021", "newpass2")
        settle { App.vm.account.value.isLogin() }
    }

    @Test
    fun aPhoneIsUnboundWithACodeThenBoundAndTheMePageShowsItMasked() {
        val vm = loggedIn("13800006031")
        assertTrue(answer { vm.sendMessageCode("13800006031", cb = it) }.first)
        // Unbinding with the code leaves the user's mobile empty.
        assertTrue(answer { vm.unBindMobile("13800006031", sms("13800006031"), it) }.first)
        assertEquals("", App.vm.userInfo.value.mobile())
        // true asks for a code to bind a new phone; a wrong code for it is refused.
        assertTrue(answer { vm.sendMessageCode("13900006032", true, it) }.first)
        assertEquals(false to "验证码错误", answer { vm.bindMobile("13900006032", "000000", it) })
        show(PageRoute.Main)
        stack.push(PageRoute.BindPhone)
        settle { shows("获取验证码") }
        input(0, "13900006032")
        tap("获取验证码")
        input(1, sms("13900006032"))
        tap("确认绑定")
        settle { stack.last() == PageRoute.Main }
        tap("我的")
        // The Me page masks the middle four digits: 13900006032 shows as 139****6032.
        settle { shows("绑定手机：139****6032") }
    }

    @Test
    fun realNameSignUpOnTheSignerPageShowsAsDoneOnTheMePage() {
        loggedIn("13800006041")
        show(PageRoute.Main)
        stack.push(PageRoute.RealSigner)
        settle { shows("确认提交") }
        input(0, "张三")
        input(1, "11010519491231002")
        // 17 characters are refused as a malformed id; 18 with a final X are accepted on the page.
        assertEquals(false to "身份证号码格式错误", answer { UserViewModel().realSign("张三", "11010519491231002", it) })
        input(1, "11010519491231002X")
        tap("确认提交")
        settle { stack.last() == PageRoute.Main }
        tap("我的")
        tap("实名认证")
        assertEquals("已实名认证", toastText())
    }

    @Test
    fun settingsChangeTheNicknameClearTheCacheAndOpenTheRecordNumber() {
        loggedIn("13800006051")
        show(PageRoute.Main)
        stack.push(PageRoute.MeSetting)
        tap("昵称")
        input(0, "小明")
        tap("完成")
        settle { toastText() == "修改昵称成功" }
        assertEquals("小明", App.vm.userInfo.value?.user_nickname)
        // A cache size is stored first, so clearing can be seen to reset it to 0.
        App.kv.putInt("APP_CACHE_SIZE", 4096)
        tap("清理缓存")
        settle { App.kv.getInt("APP_CACHE_SIZE") == 0 }
        tap("APP备案码")
        // The record number item opens the browser on the record query page.
        assertEquals("https://beian.miit.gov.cn/#/Integrated/recordQuery", shadowOf(App.app).nextStartedActivity.dataString)
    }

    @Test
    fun deletingTheAccountAfterItsAgreementEndsItAndItsLogin() {
        val vm = loggedIn("13800006061")
        show(PageRoute.Main)
        stack.push(PageRoute.DeleteUser)
        settle { shows("申请注销") }
        input(0, "secret123")
        // The agreement link starts PrivacyActivity.
        tap("《注销协议》")
        assertEquals(PrivacyActivity::class.java.name, shadowOf(App.app).nextStartedActivity.component!!.className)
        App.kv.putBoolean("read_delete", true)  // as PrivacyActivity stores it once the agreement is read
        compose.onNode(isToggleable()).performClick()
        settle()
        compose.onNode(isToggleable()).assertIsOn()
        // The button is clicked through its semantics action; the dialog's neutral button confirms
        // the deletion.
        compose.onNodeWithText("申请注销").performSemanticsAction(SemanticsActions.OnClick)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        settle { stack.last() == PageRoute.Main }
        assertNull(App.vm.account.value)
        // The deleted account can no longer log in.
        vm.login("13800006061", "secret123")
        settle { toastText() == "用户名或密码错误" }
        assertFalse(App.vm.account.value.isLogin())
    }

    @Test
    fun messagesListTheirThreeKinds() {
        loggedIn("13800006071")
        show(PageRoute.Main)
        tap("我的")
        tap("消息中心")
        // Each kind opens its own page, then the back arrow returns to the message centre.
        for (kind in listOf("系统消息", "客服消息", "互动消息")) {
            tap(kind)
            settle { stack.last() != PageRoute.MeMessage && shows(kind) }
            back()
        }
        assertEquals(PageRoute.MeMessage, stack.last())
    }

    @Test
    fun theMeTabShowsTheUserOrTheLoginEntryAndOpensItsActions() {
        show(PageRoute.Main)
        tap("我的")
        // Logged out, the Me tab shows no user and its gift entry leads to login. After loggedIn
        // it shows the user, the masked phone and the points given for registering.
        assertTrue(shows("用户名：未登录"))
        tap("我的礼包")
        assertEquals(PageRoute.Login, stack.last())
        stack.pop()
        loggedIn("13800006081")
        settle { shows("用户名：13800006081") && shows("绑定手机：138****6081") }
        assertTrue("the points of registering", shows("100"))
        tap("我的礼包")
        assertEquals(PageRoute.MyGameCard, stack.last())
    }

    @Test
    fun loginActivityStartedOnItsOwnLogsIn() {
        loggedIn("13800006091")
        UserViewModel().unLogin()
        // The consent flag is set as launch would set it.
        App.kv.putBoolean("init_alert_privacy", true)
        val activity = start(LoginActivity::class.java).get()
        settle { shows("立即登录") }
        compose.onNode(isToggleable()).performClick()
        loginOnThePage("13800006091", "secret123")
        settle { App.vm.account.value.isLogin() }
        // The activity finishes itself once the login succeeds.
        settle { activity.isFinishing }
    }
}

/*
 * Drives the whole app under Robolectric and the Compose test rule. Each test starts MainActivity
 * or PrivacyActivity through AppTest's helpers and acts as a user would: it taps texts, presses
 * back or pauses. It then checks toasts, dialogs, started intents, stored flags and the route
 * stack. Time is stepped by hand: settle runs frames and the main looper until a condition holds,
 * and the Compose clock is advanced explicitly where an animation is measured.
 */
package com.generic.sa

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import androidx.test.core.app.ApplicationProvider
import com.generic.sa.route.PageRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.onNodeWithText
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The app as a user meets it: the consent, the splash, the main page, the guards and back. */
@RunWith(RobolectricTestRunner::class)
class AppRunsTest : AppTest() {
    /**
     * Unlike launch, this leaves init_alert_privacy unset, so the consent dialog comes up.
     */
    private fun firstStart() = start(MainActivity::class.java).get()

    @Test
    fun firstStartAsksForConsentUntilTheBoxIsTicked() {
        val activity = firstStart()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.tv_agree)!!.performClick()
        ShadowLooper.idleMainLooper()
        // Agreeing with the box unticked only toasts; the dialog stays open.
        assertEquals("请先点勾选我已阅读并同意隐私协议", toastText())
        assertTrue(dialog.isShowing)

        dialog.findViewById<View>(R.id.tv_p)!!.performClick()
        assertEquals(PrivacyActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        dialog.findViewById<CheckBox>(R.id.cb_privacy)!!.isChecked = true
        dialog.findViewById<View>(R.id.tv_agree)!!.performClick()
        assertFalse(dialog.isShowing)
        // The consent is kept in App.kv, so it outlives the activity.
        assertTrue(App.kv.getBoolean("init_alert_privacy"))
        settle { shows(activity.getString(R.string.pass)) }

        // a later start goes straight to the app
        firstStart()
        // A second start with the flag set shows no new dialog, so the latest dialog is still the
        // first one.
        assertSame(dialog, ShadowDialog.getLatestDialog())
    }

    @Test
    fun decliningEndsTheApp() {
        val activity = firstStart()
        // Declining ends the process with status 1, which expectExit catches.
        expectExit(1) { ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_un_agree)!!.performClick() }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun splashCountsDownToTheMainPageAndBackLeavesTheApp() {
        val activity = launch()
        settle { shows("2") && shows(activity.getString(R.string.second)) }
        // Waits up to 5 s of settle rounds for the first tab.
        settle(5_000) { shows(activity.getString(R.string.tab1)) }
        // the splash is no longer on the stack: back leaves the app
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun thePassButtonSkipsTheCountdown() {
        val activity = launch()
        tap(activity.getString(R.string.pass))
        settle { shows(activity.getString(R.string.tab5)) }
    }

    @Test
    fun theGameChannelShowsTheGameSplashWithItsAgeSheet() {
        // With this channel id the game splash shows instead of the countdown.
        App.channelId = "ab2288002"
        val activity = launch()
        settle { shows(activity.getString(R.string.hello)) }
        val sheet = compose.onNodeWithText("适龄提醒：年满16周岁", useUnmergedTree = true)
        val screenHeight = activity.window.decorView.height
        fun sheetTop() = sheet.fetchSemanticsNode().boundsInRoot.top
        // The Compose clock does not advance on its own, so these steps time the sheet's entry: it
        // is still below the screen after 2 s and above its bottom edge after one more second.
        compose.mainClock.advanceTimeBy(2_000)
        settle()
        assertTrue("the sheet waits below the screen", sheetTop() >= screenHeight)
        compose.mainClock.advanceTimeBy(1_000)
        settle { sheetTop() < screenHeight }
    }

    @Test
    fun theGameSplashsButtonLeadsToTheMainPage() {
        App.channelId = "ab2288002"
        val activity = launch()
        tap(activity.getString(R.string.pass))
        settle { shows(activity.getString(R.string.tab1)) }
    }

    @Test
    fun theMainPageShowsItsTabsAndTheDownloadButtonOnlyForControls1And3() {
        val activity = show(PageRoute.Main)
        settle { shows(activity.getString(R.string.tab1)) && shows(activity.getString(R.string.tab4)) && shows(activity.getString(R.string.tab5)) }
        tap(activity.getString(R.string.tab4))
        settle { shows("礼包中心") }
        tap(activity.getString(R.string.tab5))
        settle { shows(activity.getString(R.string.my_integral)) }
        // Counts clickable nodes after setting downloadControl. If control 0 shows N, controls 1
        // and 3 show N + 1 (the download button) and control 2 shows N.
        fun clickables(control: Int): Int {
            App.downloadControl.intValue = control
            settle()
            return compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().size
        }
        val without = clickables(0)
        assertEquals(listOf(without + 1, without, without + 1), listOf(clickables(1), clickables(2), clickables(3)))
    }

    @Test
    fun backPopsTheAppsStackFirst() {
        val activity = launch()
        tap(activity.getString(R.string.pass))
        tap(activity.getString(R.string.search_txt))
        settle { !shows(activity.getString(R.string.tab1)) }
        activity.onBackPressed()
        // Back from a pushed route pops it instead of finishing the activity.
        assertFalse(activity.isFinishing)
        settle { shows(activity.getString(R.string.tab1)) }
    }

    @Test
    fun pausingOverASecondWarnsAndAQuickResumeDoesNot() {
        App.kv.putBoolean("init_alert_privacy", true)
        val controller = start(MainActivity::class.java)
        // A pause followed at once by a resume, then over a second of real time, leaves no toast.
        controller.pause()
        controller.resume()
        Thread.sleep(1_300)
        ShadowLooper.idleMainLooper()
        assertNull(ShadowToast.getLatestToast())
        // A pause left in place for 1.3 s brings the background warning.
        controller.pause()
        Thread.sleep(1_300)
        ShadowLooper.idleMainLooper()
        assertEquals("程序切换至后台运行，请注意观察运行环境是否安全！", toastText())
    }

    @Test
    fun jumpBrowserOpensValidLinksAndPrefersTheBannerUrlForCps() {
        launch()
        val app = ApplicationProvider.getApplicationContext<App>()
        // Text that is no link starts nothing.
        MainActivity.jumpBrowser("not a link")
        assertNull(shadowOf(app).nextStartedActivity)
        MainActivity.jumpBrowser("https://www.gamesite.example/a")
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).nextStartedActivity.action)
        // For a link carrying type=cps, bannerUrl is opened in place of the link itself.
        App.bannerUrl.value = "https://www.gamesite.example/cps"
        MainActivity.jumpBrowser("https://www.gamesite.example/b&type=cps")
        assertEquals("https://www.gamesite.example/cps", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun thePolicyAndWebPagesShowAndPopOnBack() {
        show(PageRoute.Main)
        // Each policy route is pushed, waited for by its title and popped by the back arrow; Web
        // has no title, so only the stack is checked for it.
        for ((route, title) in listOf(PageRoute.UserProtocol to "用户注册协议", PageRoute.PrivacyProtocol to "隐私保护协议",
            PageRoute.FCMPolicy to "防沉迷政策", PageRoute.Web to "")) {
            // Every round points the Web route at the test server's page.
            PageRoute.Web.url = "${base}service.html"
            stack.push(route)
            settle { stack.last() == route && (title.isEmpty() || shows(title)) }
            back()
            settle { stack.last() == PageRoute.Main }
        }
        PageRoute.Web.url = "${base}service.html"
        stack.push(PageRoute.Web)
        settle()
        val web = compose.onAllNodes(androidx.compose.ui.test.isRoot()).fetchSemanticsNodes().size
        assertTrue(web > 0)
    }

    @Test
    fun privacyActivityShowsTheDeletionAgreementByTagAndBlocksBackUntilRead() {
        // isPrivacy false picks the deletion agreement; isNeedSure makes back wait until the
        // reader reaches the end.
        PrivacyActivity.isPrivacy = false
        PrivacyActivity.isNeedSure = true
        val controller = start(PrivacyActivity::class.java)
        settle { shows("账号注销协议") }
        assertTrue(shows("一、注销的后果") && shows(controller.get().getString(R.string.app_name)))
        controller.get().onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null)
        assertEquals("请滑动到底部,并点击按钮返回", toastText())
        assertFalse(controller.get().isFinishing)
        // Scrolls to the item after the last line, the bottom of the list.
        compose.onNode(hasScrollToIndexAction()).performScrollToIndex(controller.get().getDateList().size)
        tap("我已阅读并同意")
        assertTrue(App.kv.getBoolean("read_delete"))
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun thePrivacyTextsLinesAreTakenByTheirTags() {
        PrivacyActivity.isPrivacy = true
        val lines = start(PrivacyActivity::class.java).get().getDateList()
        // The first four lines carry tags 0, 1, 3, 2 in that order, and no line's text keeps a
        // leading #.
        assertEquals(listOf(0, 1, 3, 2), lines.take(4).map { it.t })
        assertEquals("隐私政策", lines[1].c)
        assertTrue(lines.none { it.c.startsWith("#") })
    }

    @Test
    fun thePrivacyWebPageLoadsItsAddress() {
        PrivacyActivity.isPrivacy = true
        val activity = start(PrivacyActivity::class.java).get()
        settle { shows("隐私保护协议") }
        // Walks the view tree level by level: each step maps a level to its children and stops on
        // an empty level. The first WebView found is then taken.
        val webView = generateSequence(listOf(activity.window.decorView)) { views ->
            views.flatMap { v -> if (v is android.view.ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }.ifEmpty { null }
        }.flatten().filterIsInstance<android.webkit.WebView>().first()
        assertEquals("http://www-html.example/privacy.html?appid=YOUR_APP_ID", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun aPackageThatIsNotThisBuildIsStoppedByTheIntegrityCheck() {
        val app = ApplicationProvider.getApplicationContext<App>()
        // A versionName that differs from this build's makes the integrity check show a dialog
        // naming that version; dismissing it exits with status 0.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "9.9-modified"
        App.kv.putBoolean("init_alert_privacy", true)
        start(MainActivity::class.java)
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        assertTrue(shadowOf(dialog).message.toString().contains("版本: 9.9-modified"))
        expectExit(0) { dialog.dismiss(); org.robolectric.shadows.ShadowLooper.idleMainLooper() }
    }
}

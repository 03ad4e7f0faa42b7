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
import androidx.compose.ui.test.onNodeWithText
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The app as a user meets it: the consent, the splash, the main page, the guards and back. */
@RunWith(RobolectricTestRunner::class)
class AppRunsTest : AppTest() {
    private fun firstStart() = start(MainActivity::class.java).get()

    @Test
    fun firstStartAsksForConsentUntilTheBoxIsTicked() {
        val activity = firstStart()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.tv_agree)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("请先点勾选我已阅读并同意隐私协议", toastText())
        assertTrue(dialog.isShowing)

        dialog.findViewById<View>(R.id.tv_p)!!.performClick()
        assertEquals(PrivacyActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        dialog.findViewById<CheckBox>(R.id.cb_privacy)!!.isChecked = true
        dialog.findViewById<View>(R.id.tv_agree)!!.performClick()
        assertFalse(dialog.isShowing)
        assertTrue(App.kv.getBoolean("init_alert_privacy"))
        settle { shows(activity.getString(R.string.pass)) }

        // a later start goes straight to the app
        firstStart()
        assertSame(dialog, ShadowDialog.getLatestDialog())
    }

    @Test
    fun decliningEndsTheApp() {
        val activity = firstStart()
        expectExit(1) { ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_un_agree)!!.performClick() }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun splashCountsDownToTheMainPageAndBackLeavesTheApp() {
        val activity = launch()
        settle { shows("2") && shows(activity.getString(R.string.second)) }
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
        App.channelId = "ab2288002"
        val activity = launch()
        settle { shows(activity.getString(R.string.hello)) }
        val sheet = compose.onNodeWithText("适龄提醒：年满16周岁", useUnmergedTree = true)
        val screenHeight = activity.window.decorView.height
        fun sheetTop() = sheet.fetchSemanticsNode().boundsInRoot.top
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
        assertFalse(activity.isFinishing)
        settle { shows(activity.getString(R.string.tab1)) }
    }

    @Test
    fun pausingOverASecondWarnsAndAQuickResumeDoesNot() {
        App.kv.putBoolean("init_alert_privacy", true)
        val controller = start(MainActivity::class.java)
        controller.pause()
        controller.resume()
        Thread.sleep(1_300)
        ShadowLooper.idleMainLooper()
        assertNull(ShadowToast.getLatestToast())
        controller.pause()
        Thread.sleep(1_300)
        ShadowLooper.idleMainLooper()
        assertEquals("程序切换至后台运行，请注意观察运行环境是否安全！", toastText())
    }

    @Test
    fun jumpBrowserOpensValidLinksAndPrefersTheBannerUrlForCps() {
        launch()
        val app = ApplicationProvider.getApplicationContext<App>()
        MainActivity.jumpBrowser("not a link")
        assertNull(shadowOf(app).nextStartedActivity)
        MainActivity.jumpBrowser("https://www.gamesite.example/a")
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).nextStartedActivity.action)
        App.bannerUrl.value = "https://www.gamesite.example/cps"
        MainActivity.jumpBrowser("https://www.gamesite.example/b&type=cps")
        assertEquals("https://www.gamesite.example/cps", shadowOf(app).nextStartedActivity.dataString)
    }
}

/*
 * Gives every app test its harness. It provides a Compose rule with a hand-driven clock and the
 * test server, started once per JVM. It starts activities through Robolectric, destroys them after
 * each test, and offers helpers that find, tap and type on-screen texts. settle is the one loop
 * that moves time, and tap, input, back, show, answer and loggedIn all end in it. A test's steps
 * therefore run in order, with the app's frames, looper tasks and request threads caught up
 * between them.
 */
package com.generic.sa

import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextReplacement
import com.generic.sa.page.user.vm.UserViewModel
import com.generic.sa.page.user.m.saveLoginInfo
import com.generic.sa.route.AppRouteContent
import com.github.pelmetia.compose.router.BackStack
import com.github.pelmetia.compose.router.Router
import androidx.compose.ui.test.onAllNodesWithContentDescription
import com.generic.sa.route.PageRoute
import com.generic.sa.stub.StubServer
import com.generic.sa.ui.theme.AdaptTheme
import com.github.pelmetia.compose.backpress.BackPressHandler
import com.github.pelmetia.compose.backpress.LocalBackPressHandler
import java.net.BindException
import java.net.URL
import android.app.Activity
import android.content.Intent
import android.widget.TextView
import org.junit.After
import org.junit.Before
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import org.junit.Rule
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/**
 * Base of the tests that run the app against the server's replacement (stubs/server), which
 * listens where the setting sa.request.url points.
 */
abstract class AppTest {
    /**
     * An empty rule hosts no activity, so nodes are found in whichever activity start() brought
     * up.
     */
    @get:Rule
    val compose: ComposeTestRule = createEmptyComposeRule()

    /**
     * Throws at construction when the sa.request.url property is not set.
     */
    val base: String = System.getProperty("sa.request.url")!!

    @Before
    fun startServer() {
        // the tests drive the frames themselves (settle): the banners animate for ever
        compose.mainClock.autoAdvance = false
        try {
            StubServer.ensureStarted()
        } catch (e: BindException) {
            // started by a test of another Robolectric sandbox of this JVM
        }
    }

    /** The message code that the server sent to mobile, as the phone would show it. */
    fun sms(mobile: String): String = URL("${base}sms?mobile=$mobile").readText()

    /** Moves the server's clock on. */
    fun advanceServerClock(seconds: Long) = URL("${base}clock?advance=$seconds").readText()

    /**
     * Holds every controller that start() returned, so that destroyActivities can end them.
     */
    private val started = ArrayList<ActivityController<*>>()

    /** An activity started as Android starts it; it is destroyed after the test. */
    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(type, intent).setup().also { started.add(it) }

    /** MainActivity started as Android starts it, the privacy consent given before. */
    fun launch(): MainActivity {
        // Set before the start, so MainActivity skips the consent dialog.
        App.kv.putBoolean("init_alert_privacy", true)
        return start(MainActivity::class.java).get()
    }

    @After
    fun destroyActivities() {
        // not paused first: a pause leaves the app's 1 s background warning to toast in the next test
        started.forEach { if (!it.get().isDestroyed) it.destroy() }
        started.clear()
    }

    /** The text of the toast on screen (the app's toasts show their own layouts). */
    fun toastText(): String? {
        // Runs posted tasks first, so a toast queued on the main looper is counted.
        ShadowLooper.idleMainLooper()
        // Null when no toast was shown or its view has no android.R.id.message.
        return ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }

    /** The back stack of the routes that show() composes. */
    lateinit var stack: BackStack<PageRoute>

    /** MainActivity showing the app's routes (as AppRoute joins them) from route. */
    fun show(route: PageRoute, page: @Composable (BackStack<PageRoute>) -> Unit = { AppRouteContent(it) }): MainActivity = launch().also {
        // Replaces MainActivity's own content with a Router on route, under a fresh back-press
        // handler, so back reaches the router's stack.
        it.setContent {
            AdaptTheme {
                CompositionLocalProvider(LocalBackPressHandler provides BackPressHandler()) {
                    // stack is reassigned on every composition of Router, so it is set only once
                    // this content has composed, which the settle below waits for.
                    Router(PageRoute::class.java.name, route) { bs -> stack = bs; page(bs) }
                }
            }
        }
        settle()
    }

    /** Taps the title bar's back arrow. */
    fun back() {
        compose.onAllNodesWithContentDescription("back")[0].performClick()
        settle()
    }

    /** Lets the app run (frames, the main looper, the requests' threads) until cond holds. */
    fun settle(timeoutMs: Long = 10_000, cond: () -> Boolean = { true }) {
        val end = System.currentTimeMillis() + timeoutMs
        var rounds = 0
        while (System.currentTimeMillis() < end) {
            // writes made outside a composition (by the test, or by the app off the main thread)
            Snapshot.sendApplyNotifications()
            compose.mainClock.advanceTimeByFrame()
            ShadowLooper.idleMainLooper()
            // cond is checked only once six rounds have passed, so even the default { true } lets
            // at least seven frames and looper passes run.
            if (rounds++ > 5 && cond()) return
            // The sleep gives request threads real time to answer.
            Thread.sleep(15)
        }
        // On timeout the message shows the latest toast and the screen texts, or null when the
        // texts can't be read.
        throw AssertionError("timed out waiting; toast: ${toastText()}; on screen: ${runCatching { texts() }.getOrNull()}")
    }

    /** The texts on screen. */
    fun texts(): List<String> = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
        .fetchSemanticsNodes().flatMap { it.config.getOrNull(SemanticsProperties.Text)?.map { t -> t.text } ?: emptyList() }

    /**
     * True when any text on screen contains text, not only when one equals it.
     */
    fun shows(text: String) = texts().any { text in it }

    /** How many texts on screen are text. */
    fun count(text: String) = texts().count { it == text }

    /** Where the first text on screen that holds text is drawn. */
    fun bounds(text: String) = compose.onAllNodesWithText(text, substring = true, useUnmergedTree = true)[0].fetchSemanticsNode().boundsInRoot

    /** Waits for text, then taps it. */
    fun tap(text: String, index: Int = 0) {
        settle { shows(text) }
        // Exact matches are used when there are more than index of them; otherwise the index-th
        // substring match is tapped.
        val exact = compose.onAllNodesWithText(text, useUnmergedTree = true)
        (if (exact.fetchSemanticsNodes().size > index) exact else compose.onAllNodesWithText(text, substring = true, useUnmergedTree = true))[index].performClick()
        settle()
    }

    /** Types text into the index-th text field on screen, replacing what it held. */
    fun input(index: Int, text: String) {
        compose.onAllNodes(hasSetTextAction())[index].performTextReplacement(text)
        settle()
    }

    /** The (success, message) that call hands its callback, once it has come. */
    fun answer(call: ((Boolean, String) -> Unit) -> Unit): Pair<Boolean, String> {
        var result: Pair<Boolean, String>? = null
        // settle keeps running frames and the looper until the callback has set result, and it
        // fails after 10 s.
        call { ok, msg -> result = ok to msg }
        settle { result != null }
        return result!!
    }

    /** A new account, registered and logged in through UserViewModel. */
    fun loggedIn(mobile: String, password: String = "secret123"): UserViewModel {
        val vm = UserViewModel()
        var sent = false
        // The callback's ok is asserted, with msg as the message.
        vm.sendMessageCode(mobile) { ok, msg -> assert(ok) { msg }; sent = true }
        settle { sent }
        saveLoginInfo(mobile, password)  // as the register page keeps them
        // The code is read back from the test server, as the phone would have received it.
        vm.register(mobile, password, sms(mobile))
        // Done once App.vm holds the new user's info.
        settle { App.vm.userInfo.value != null }
        return vm
    }
}

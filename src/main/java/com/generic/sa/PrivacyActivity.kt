/*
 * Shows one of two agreements in a single activity: the privacy agreement as a web page, or the
 * account-deletion agreement as a list of styled text rows built from a bundled asset. Callers
 * open it through jumpPrivacy or jumpPolicy, which set the companion flags isPrivacy and
 * isNeedSure before starting the activity. onCreate, getDateList and onKeyDown all read those
 * flags, so they must be set before launch, and a later jump overwrites them for any instance
 * still open. When isNeedSure is true, the back key is swallowed and the deletion page offers a
 * confirm button that records a read flag and closes the screen.
 */
package com.generic.sa

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Button
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.WindowCompat
import com.blankj.utilcode.util.AppUtils
import com.generic.sa.data.PInfo
import com.generic.sa.ext.ToastT
import com.generic.sa.ui.components.CenterText
import com.generic.sa.ui.components.CommonTitleBar
import com.generic.sa.ui.components.Space
import com.generic.sa.ui.components.StatusBar
import com.generic.sa.ui.components.VCenterStartText
import com.generic.sa.ui.theme.AppTheme
import com.generic.sa.ui.theme.C2
import com.generic.sa.ui.theme.C3
import com.generic.sa.ui.theme.CF3
import com.generic.sa.utils.rememberWebViewWithLifecycle

class PrivacyActivity : ComponentActivity() {
    // Each line starts with a three-character tag "#0#".."#3#" that selects how the rest is shown
    fun getDateList(): List<PInfo> = arrayListOf<PInfo>().run {
        assets.open(if (isPrivacy) "privacy.txt" else "delete.txt").use { it.readBytes() }.toString(Charsets.UTF_8).split("\n").forEach {
            // Lines of two characters or fewer, empty ones included, are skipped, which also keeps
            // substring(0, 3) in range.
            if (it.length > 2) {
                val pre = it.substring(0, 3)
                // replace removes every occurrence of the tag, not only the leading one, so
                // "#2#a#2#b" yields "ab".
                val context = it.replace(pre, "")
                // A line whose first three characters match none of the four tags adds no entry.
                when (pre) {
                    "#0#" -> add(PInfo(0, context))
                    "#1#" -> add(PInfo(1, context))
                    "#2#" -> add(PInfo(2, context))
                    "#3#" -> add(PInfo(3, context))
                }
            }
        }
        return@run this
    }

    /**
     * Static state shared between the launch helpers and the activity; it outlives any single
     * instance and keeps its last assigned values.
     */
    companion object {
        /**
         * true selects the web page path; false selects the text list built from the deletion
         * asset.
         */
        var isPrivacy = true
        /**
         * When true, the reader must confirm: the back key is blocked and the list page shows a
         * confirm button.
         */
        var isNeedSure = false

        /**
         * isN becomes isNeedSure, and both flags are assigned before startActivity so the new
         * instance sees them in onCreate.
         */
        fun jumpPrivacy(activity: Activity, isN: Boolean = false) {
            isPrivacy = true
            isNeedSure = isN
            activity.startActivity(Intent(activity, PrivacyActivity::class.java))
        }

        fun jumpPolicy(activity: Activity, isN: Boolean = false) {
            isPrivacy = false
            isNeedSure = isN
            activity.startActivity(Intent(activity, PrivacyActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Content draws under the system bars; navigationBarsPadding, imePadding and the StatusBar
        // composable keep it clear of them.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            AppTheme {
                CompositionLocalProvider {
                    Surface(
                        modifier = Modifier
                            .fillMaxSize()
                            .navigationBarsPadding()
                            .imePadding()
                    ) {
                        // The else branch runs only when isPrivacy is false, so inside it every
                        // isPrivacy check resolves to the deletion title and the "read_delete"
                        // key.
                        if (isPrivacy) PrivacyPage() else Column(
                            modifier = Modifier.padding(horizontal = 10.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            StatusBar()
                            // With isNeedSure set, the title bar gets no onBack callback, which
                            // leaves the confirm button as the way out.
                            if (isNeedSure) CommonTitleBar(if (isPrivacy) "隐私协议" else "注销协议") else CommonTitleBar(
                                if (isPrivacy) "隐私协议" else "注销协议", onBack = { finish() })
                            LazyColumn {
                                // getDateList runs each time this LazyColumn content lambda is
                                // built. Each entry becomes one item styled by the value of it.t
                                // from 0 to 3, and any other value adds no item.
                                getDateList().forEach {
                                    when (it.t) {
                                        // Value 0 ignores the line's text and shows the app logo
                                        // and app name instead.
                                        0 -> item(content = {
                                            Space(10)
                                            CenterText(
                                                icon = R.mipmap.icon_logo,
                                                text = AppUtils.getAppName(),
                                                fontSize = 22,
                                                fontWeight = FontWeight.Bold,
                                            )
                                        })

                                        1 -> item(content = {
                                            CenterText(
                                                text = it.c, color = C2, fontSize = 18, fontWeight = FontWeight.ExtraBold
                                            )
                                        })

                                        2 -> item(content = {
                                            VCenterStartText(
                                                text = it.c, color = C3, fontSize = 15, fontWeight = FontWeight.SemiBold
                                            )
                                        })

                                        3 -> item(content = {
                                            VCenterStartText(
                                                text = it.c, color = C3, fontSize = 14
                                            )
                                        })
                                    }
                                }
                                // This item comes after all rows, so the confirm button is reached
                                // only by scrolling to the end. Clicking it stores true under the
                                // chosen key through App.kv.putBoolean, then finishes the
                                // activity.
                                item(content = {
                                    Space(10)
                                    if (isNeedSure) Button(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .height(48.dp),
                                        onClick = {
                                            App.kv.putBoolean(if (isPrivacy) "read_privacy" else "read_delete", true)
                                            finish()
                                        }, content = { Text(text = "我已阅读并同意") })
                                    Space(10)
                                })
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Full-screen web view below a status bar and a title bar whose back action finishes the
     * activity whatever isNeedSure is. rememberWebViewWithLifecycle supplies the view, and factory
     * hands that same instance to AndroidView.
     */
    @Composable
    fun PrivacyPage() {
        val view = rememberWebViewWithLifecycle()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(CF3),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            StatusBar()
            CommonTitleBar("隐私保护协议", onBack = { finish() })
            // The update block loads the remote page unless the address literal is blank; in that
            // case it loads the bundled asset page instead.
            AndroidView(
                factory = { view },
                modifier = Modifier.fillMaxSize(),
                update = {
                    if ("http://www-html.example/privacy.html?appid=YOUR_APP_ID".isBlank()) {
                        it.loadUrl("file:////android_asset/policy.html")
                    } else it.loadUrl("http://www-html.example/privacy.html?appid=YOUR_APP_ID")
                })
        }
    }

    /**
     * While isNeedSure is set, the back key shows a toast and returns true, so the default back
     * handling never runs. Other keys, and every key when the flag is clear, go to the superclass.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (isNeedSure && keyCode == KeyEvent.KEYCODE_BACK) {
            ToastT.info("请滑动到底部,并点击按钮返回")
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}

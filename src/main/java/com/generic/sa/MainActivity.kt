/*
 * Entry activity that runs a native check and resumes any saved login, then shows either a
 * one-time privacy consent dialog or the Compose Root content. The companion keeps a static
 * reference to the most recently created instance, which the keyboard, activity-jump and browser
 * helpers rely on, so none of them may run before an onCreate. Image-picker results come back
 * through onActivityResult and are handed to whatever callback was last stored in onImageSelect.
 * Back presses go to the shared handler first and reach the default behaviour only when it
 * declines them.
 */
package com.generic.sa

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.core.view.WindowCompat
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.RegexUtils
import com.generic.sa.databinding.DlgPrivacyBinding
import com.generic.sa.ext.ToastT
import com.generic.sa.page.user.m.resumeLogin
import com.generic.sa.ui.theme.AdaptTheme
import com.github.pelmetia.compose.backpress.BackPressHandler
import com.github.pelmetia.compose.backpress.LocalBackPressHandler
import com.github.pelmetia.compose.savedinstancestate.BundleScope
import java.util.ArrayList
import kotlin.system.exitProcess

class MainActivity : ComponentActivity() {
    /**
     * Kept so that showContent, which may run later from the dialog's agree button, can still
     * restore the saved state.
     */
    private var bundle: Bundle? = null
    companion object {
        /**
         * Lateinit: calling any helper below before the first onCreate throws
         * UninitializedPropertyAccessException.
         */
        lateinit var activity: MainActivity
        const val REQUEST_CODE_IMAGE_SELECT = 0x9999
        /**
         * One slot only, so setting it again replaces the earlier callback.
         */
        var onImageSelect: ((ArrayList<String>) -> Unit)? = null
        fun hideSoftInput() {
            KeyboardUtils.hideSoftInput(activity)
        }

        fun <T> jumpActivity(activityClass: Class<T>) {
            activity.startActivity(Intent(activity, activityClass))
        }

        fun jumpBrowser(url: String?) {
            url?.let {
                Log.e("TEST","DO jump $it")
                // For a link ending in "&type=cps", App.bannerUrl wins when it is a valid URL;
                // otherwise the link itself is opened if valid, and an invalid one is silently
                // ignored.
                if (it.endsWith("&type=cps")) {
                    val mUrl = App.bannerUrl.value
                    if (RegexUtils.isURL(mUrl)) {
                        openBrowser(mUrl)
                    } else {
                        if (RegexUtils.isURL(it)) {
                            openBrowser(it)
                        }
                    }
                } else {
                    if (RegexUtils.isURL(it)) {
                        openBrowser(it)
                    }
                }
            }
        }

        /**
         * Written by LoginActivity in onCreate and reset to null in its onDestroy.
         */
        var loginActivity: LoginActivity? = null

        private fun openBrowser(url: String?) {
            val intent = Intent()
            // Implicit VIEW intent, so the system picks the app that handles the URI.
            intent.action = "android.intent.action.VIEW"
            intent.data = Uri.parse(url)
            activity.startActivity(intent)
        }

        /**
         * Lives in the companion, so every MainActivity instance shares one handler, both in the
         * composition local and in onBackPressed.
         */
        private val backPressHandler = BackPressHandler()
    }

    fun showPrivacyDialog() {
        val dialog = Dialog(this)
        val binding = DlgPrivacyBinding.inflate(layoutInflater)
        binding.tvAgree.setOnClickListener {
            // Agreeing counts only with the checkbox ticked; otherwise a warning toast is shown
            // and the dialog stays open.
            if (binding.cbPrivacy.isChecked) {
                dialog.dismiss()
                // Persisting this flag makes onCreate skip the dialog on later launches.
                App.kv.putBoolean("init_alert_privacy",true)
                showContent()
            } else {
                ToastT.warning("请先点勾选我已阅读并同意隐私协议")
            }
        }
        binding.tvUnAgree.setOnClickListener {
            dialog.dismiss()
            finish()
            exitProcess(1)
        }
        binding.tvP.setOnClickListener {
            // 隐私政策
            // read only: the dialog's box and button give the consent, the web page has no button
            PrivacyActivity.jumpPrivacy(this)

        }
        dialog.setContentView(binding.root)
        // With back and outside touches disabled, the only ways out are agree, which shows
        // content, or disagree, which kills the process.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        bundle = savedInstanceState
        activity = this
        NativeHelper.getInstance().checkNative()
        // Runs before either branch, whether the dialog or the content appears first.
        resumeLogin()
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // The flag defaults to false, so a first launch always gets the dialog before any content.
        if (!App.kv.getBoolean("init_alert_privacy",false)) {
            showPrivacyDialog()
        } else {
            showContent()
        }

    }

    fun showContent() {
        setContent {
            AdaptTheme {
                CompositionLocalProvider(
                    LocalBackPressHandler provides backPressHandler
                ) {
                    BundleScope(bundle) {
                        Root()
                    }
                }
            }
        }
    }


    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null result intent is ignored; a missing "select_result" extra still invokes the
        // callback, with an empty list.
        if (requestCode== REQUEST_CODE_IMAGE_SELECT && data!=null) {
            val list = data.getStringArrayListExtra("select_result")?: arrayListOf()
            onImageSelect?.invoke(list)
        }
    }
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // handle() returning false means nothing consumed the press, so the activity's default
        // back behaviour runs.
        if (!backPressHandler.handle()) {
            super.onBackPressed()
        }
    }

    fun showNoPassCheckDlg(msg:String,cb:()->Unit) {
        AlertDialog.Builder(this).run {
            setTitle("友情提示")
            setMessage(
                "亲爱的用户,您好\n我们发现您的包经过篡改,并非我们的官方包,请立即退出并卸载,请从各大应用商店下载正版软件,谨防盗版软件,避免隐私泄露.\n$msg"
            )
            setPositiveButton("关闭程序", DialogInterface.OnClickListener { di, _ ->
                di.dismiss()
            })
            // The callback fires from the dismiss listener, so the close button, which only
            // dismisses, is what triggers cb.
            setOnDismissListener {
                cb.invoke()
            }
            // Not cancelable and, below, not closable by outside touch, so the close button is the
            // only way out.
            setCancelable(false)
            create()
        }.also {
            it.setCanceledOnTouchOutside(false)
            it.show()
        }
    }
}

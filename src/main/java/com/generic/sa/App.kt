/*
 * Sets up the app process. onCreate fills the companion's shared values (app, kv, the main view
 * model and channelId), then starts the libraries and the network layer, so code that runs later
 * can reach them through App. The companion's Compose state, downloadControl and bannerUrl, is
 * shared across pages, and whatever reads it recomposes when it changes. KV wraps one private
 * SharedPreferences file named "app". A lifecycle callback forwards every activity's pause and
 * resume to the two guard objects.
 */
package com.generic.sa

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.generic.sa.anti.AntiHookUtils
import com.generic.sa.utils.AntiHijackingUtils
import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import com.blankj.utilcode.util.Utils
import com.generic.sa.data.http.ApiHelper
import com.generic.sa.ext.ToastT
import com.generic.sa.page.main.vm.MainViewModel

class App : Application() {
    companion object {
        /**
         * Each lateinit here is assigned in onCreate; reading one before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var app: App
        lateinit var kv: KV
        lateinit var vm: MainViewModel
        /** The server's download control (1 and 3 show the floating download button). */
        val downloadControl = mutableIntStateOf(0)
        /** Where "&type=cps" links go when it is a valid URL. */
        val bannerUrl = mutableStateOf("")
        /** The channel this build is published under, from the manifest's meta-data "CHANNEL". */
        var channelId = ""

        /** Channels of version A start with "a". */
        fun versionIsA() = channelId.startsWith("a")
    }

    override fun onCreate() {
        super.onCreate()
        // These three are assigned before the library and API setup below, so code that those
        // steps run can already read them.
        app = this
        kv = KV(getSharedPreferences("app", Context.MODE_PRIVATE))
        vm = MainViewModel()
        // A missing meta-data bundle or key leaves channelId empty, and versionIsA then returns
        // false.
        channelId = packageManager.getApplicationInfo(packageName, android.content.pm.PackageManager.GET_META_DATA)
            .metaData?.getString("CHANNEL") ?: ""
        Utils.init(this)
        ToastT.init(this)
        ApiHelper.initApi()
        AntiHookUtils.exitApp()
        // The guards follow every activity's pauses and resumes.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity) {
                // Only the pause hands over the activity; the resume calls take no argument.
                AntiHijackingUtils.getInstance().onPause(activity)
                AntiHookUtils.onPause(activity)
            }

            override fun onActivityResumed(activity: Activity) {
                AntiHijackingUtils.getInstance().onResume()
                AntiHookUtils.onResume()
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /** The app's persisted key-value store. */
    class KV(private val sp: SharedPreferences) {
        fun getBoolean(key: String, def: Boolean = false) = sp.getBoolean(key, def)
        /**
         * apply changes the in-memory values at once and writes to disk in the background, so the
         * setters never block.
         */
        fun putBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()
        /**
         * The platform return type is nullable, so the elvis keeps the result non-null by falling
         * back to def.
         */
        fun getString(key: String, def: String = "") = sp.getString(key, def) ?: def
        fun putString(key: String, value: String) = sp.edit().putString(key, value).apply()
        fun getInt(key: String, def: Int = 0) = sp.getInt(key, def)
        fun putInt(key: String, value: Int) = sp.edit().putInt(key, value).apply()
        fun getLong(key: String, def: Long = 0L) = sp.getLong(key, def)
        fun putLong(key: String, value: Long) = sp.edit().putLong(key, value).apply()
    }
}

/*
 * One shared instance compares the installed package with BuildConfig. checkNative calls failures
 * and, on any mismatch, shows a dialog; closing it ends every activity of the task and then the
 * process.
 */
package com.generic.sa

import android.content.pm.PackageManager
import kotlin.system.exitProcess

/**
 * The app's integrity check: the running package must be the one this build made, with the
 * package name and version that the build recorded in BuildConfig.
 */
class NativeHelper private constructor() {
    companion object {
        private val instance = NativeHelper()

        fun getInstance() = instance
    }

    /** What does not match this build; empty for the genuine package. */
    fun failures(): List<String> {
        // MainActivity.activity must already be set before either method runs.
        val activity = MainActivity.activity
        val failed = ArrayList<String>()
        if (activity.packageName != BuildConfig.APPLICATION_ID) failed.add("包名: ${activity.packageName}")
        // A package that cannot be found yields null info, which then fails both version checks
        // below.
        val info = try {
            activity.packageManager.getPackageInfo(activity.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        // Each entry pairs a label with the value found; a null info gives null in both version
        // entries.
        if (info?.versionName != BuildConfig.VERSION_NAME) failed.add("版本: ${info?.versionName}")
        if (info?.longVersionCode != BuildConfig.VERSION_CODE.toLong()) failed.add("版本号: ${info?.longVersionCode}")
        return failed
    }

    /** On a mismatch, tells the user what failed and ends the app once the dialog closes. */
    fun checkNative() {
        val failed = failures()
        if (failed.isEmpty()) return
        MainActivity.activity.showNoPassCheckDlg(failed.joinToString("\n")) {
            MainActivity.activity.finishAffinity()
            exitProcess(0)
        }
    }
}

/*
 * Tracks activity pauses with delayed timer tasks and checks whether the process is being debugged
 * or traced. onPause queues a task on a shared Timer that fires two seconds later; onResume
 * cancels the newest queued task. A task that still runs only removes itself from the list on the
 * UI thread. exitApp ends the process when the app is debuggable or when /proc reports a tracer.
 */
package com.generic.sa.anti

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.os.Process
import com.generic.sa.App
import com.generic.sa.ext.logE
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kotlin.system.exitProcess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * @Description: 反调试工具
 */
object AntiHookUtils {

    /**
     * Ordered oldest to newest, so onResume pairs with the most recent onPause; unbalanced calls
     * cancel the wrong task.
     */
    private val tasks: MutableList<AntiTimerTask> by lazy { ArrayList() }
    /**
     * One Timer thread, created on first use, runs every scheduled task.
     */
    private val timer: Timer by lazy { Timer() }
    private fun isDebuggable(): Boolean {
        return (App.app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }


    fun onPause(activity: Activity) {
        AntiTimerTask(activity).also {
            tasks.add(it)
            timer.schedule(it, 2 * 1000L)
        }
    }

    /**
     * Does nothing on an empty list; the cleared task still fires, but run then leaves the list
     * alone.
     */
    fun onResume() {
        if (tasks.size > 0) {
            val lastIndex = tasks.size - 1
            tasks[lastIndex].canRun = false
            tasks.removeAt(lastIndex)
        }

    }

    /**
     * The debuggable flag is checked before the tracer, and both paths exit with status 0.
     */
    fun exitApp() {
        if (isDebuggable()) {
            // 当前调试运行状态，直接退出
            exitProcess(0)
        } else {
            GlobalScope.launch(Dispatchers.IO) {
            }
            if (isUnderTraced()) {
                exitProcess(0)
            } else {
                logE("动态调试校验通过")
            }
        }
    }


    /**
     * 通过读取proc/pid/status文件，寻找TracerPid，来判断是否正在被调试
     * @return true 正在被调试，false 没有被调试
     */
    private fun isUnderTraced(): Boolean {
        val fileName = String.format(Locale.US, "/proc/%d/status", Process.myPid())
        val procStatusF = File(fileName)
        try {
            val brd = BufferedReader(FileReader(procStatusF))
            var line: String? = brd.readLine()
            var isTrace = false
            while (line != null) {
                // For "TracerPid:\t1234", splitting gives two parts, and trimming the second gives
                // 1234, which is non-zero, so the process counts as traced; a value of 0 keeps
                // scanning.
                if (line.contains("TracerPid")) {
                    //获取TracerPid号，若不为0则说明当前进程已被其他进程进行追踪
                    val tracerPidArr = line.split(":")
                    if (tracerPidArr.size == 2) {
                        val tracerPid = tracerPidArr[1].trim().toInt()
                        if (tracerPid != 0) {
                            isTrace = true
                            break
                        }
                    }
                }
                line = brd.readLine()
            }
            brd.close()
            return isTrace
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached when reading or parsing throws, so failures count as not traced.
        return false
    }


    class AntiTimerTask(var mActivity: Activity) : TimerTask() {
        private var activity: Activity = mActivity
        var canRun: Boolean = true
        override fun run() {
            activity.runOnUiThread {
                // canRun is read on the UI thread, after any onResume that ran before this post.
                if (canRun)
                    tasks.remove(this)
            }
        }
    }

}

/*
 * Lazily created singleton that warns when an activity stays paused. Each onPause schedules a task
 * on one shared Timer to run one second later, and each onResume disarms and drops the most
 * recently added task. A task that is still armed when it runs posts to the activity's UI thread,
 * shows a warning toast and removes itself from the list.
 */
package com.generic.sa.utils;

import android.app.Activity;

import com.generic.sa.ext.ToastT;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 防欺骗工具类
 */
public class AntiHijackingUtils {

    /**
     * 通过Timer类来处理
     */
    private Timer timer = null;

    /**
     * 用来取消提示Timer
     */
    private List<MyTimerTask> tasks = null;

    /**
     * 单例
     */
    private static AntiHijackingUtils antiHijackingUtils = null;

    private AntiHijackingUtils() {
        tasks = new ArrayList<>();
        timer = new Timer();
    }

    /**
     * The instance is created on the first call and then reused, so every caller shares one Timer
     * and one task list.
     */
    public static AntiHijackingUtils getInstance() {
        if (antiHijackingUtils == null) {
            antiHijackingUtils = new AntiHijackingUtils();
        }
        return antiHijackingUtils;
    }

    /**
     * 当Activity暂停时执行的方法
     */
    public void onPause(Activity activity) {
        // 开始定时，1s 后提示
        MyTimerTask myTimerTask = new MyTimerTask(activity);
        // The task is recorded so a following onResume can find it and disarm it before it fires.
        tasks.add(myTimerTask);
        timer.schedule(myTimerTask, 1000);
    }

    /**
     * 当页面重新运行时执行的方法
     */
    public void onResume() {
        // Only the last scheduled task is disarmed; with an empty list the call does nothing. The
        // task stays on the Timer and still runs, but its flag suppresses the toast.
        if (tasks.size() > 0) {
            tasks.get(tasks.size() - 1).setCanRun(false);
            tasks.remove(tasks.size() - 1);
        }
    }


    class MyTimerTask extends TimerTask {

        // 用来取消弹出的提示
        private boolean canRun = true;
        private Activity activity;

        public MyTimerTask(Activity activity) {
            this.activity = activity;
        }

        public void setCanRun(boolean canRun) {
            this.canRun = canRun;
        }

        @Override
        public void run() {
            // 切换到UI线程显示提示
            activity.runOnUiThread(() -> {
                // The flag is read on the UI thread, so an onResume that clears it before this
                // runnable executes prevents the warning.
                if (canRun) {
                    ToastT.warning("程序切换至后台运行，请注意观察运行环境是否安全！");
                    // Removing the task after it shows keeps the list from holding tasks that have
                    // already fired.
                    tasks.remove(this);
                }
            });
        }
    }
}

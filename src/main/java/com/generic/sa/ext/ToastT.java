/*
 * Static helpers that show short messages through the Toaster library, each kind using its own
 * layout through a CustomToastStyle anchored to the top of the screen. Every call reads the shared
 * y offset, which starts at 480 and is replaced by init, so init should run before toasts are
 * shown. Null or zero-length text is dropped without showing anything.
 */
package com.generic.sa.ext;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.generic.sa.R;
import com.hjq.toast.ToastParams;
import com.hjq.toast.ToastStrategy;
import com.hjq.toast.Toaster;
import com.hjq.toast.style.CustomToastStyle;

public class ToastT {
    // 提示框的 Y 轴偏移值
    public static int y = 480;

    /**
     * 错误提示
     */
    public static void error(CharSequence text) {
        // TextUtils.isEmpty is true for both null and zero-length text, so nothing is shown in
        // either case.
        if (TextUtils.isEmpty(text))
            return;
        ToastParams params = new ToastParams();
        params.text = text;
        params.style = new CustomToastStyle(
                R.layout.toast_error
                , Gravity.TOP,    // 重力（居中、顶部、底部）
                0,    // X 轴的偏移值
                y         // Y 轴的偏移值
        );
        // The per-call style carries its own layout and reads y at call time, so a later change to
        // y affects only toasts shown after it.
        Toaster.show(params);
    }

    public static void success(CharSequence text) {
        if (TextUtils.isEmpty(text))
            return;
        ToastParams params = new ToastParams();
        params.text = text;
        params.style = new CustomToastStyle(
                R.layout.toast_success
                , Gravity.TOP,    // 重力（居中、顶部、底部）
                0,    // X 轴的偏移值
                y         // Y 轴的偏移值
        );
        Toaster.show(params);
    }

    public static void success(Context context, int resId) {
        // The string is looked up first and then passes through the same empty-text check as the
        // text overload.
        success(context.getResources().getString(resId));
    }

    /**
     * 提示
     */
    public static void info(CharSequence text) {
        if (TextUtils.isEmpty(text))
            return;
        ToastParams params = new ToastParams();
        params.text = text;
        params.style = new CustomToastStyle(
                R.layout.toast_info
                , Gravity.TOP,    // 重力（居中、顶部、底部）
                0,    // X 轴的偏移值
                y         // Y 轴的偏移值
        );
        Toaster.show(params);
    }

    public static void infoLong(CharSequence text) {
        if (TextUtils.isEmpty(text))
            return;
        ToastParams params = new ToastParams();
        params.text = text;
        // Duration is 3000 ms here; the other variants leave duration unset and take the library
        // default.
        params.duration = 3000;        // 显示时长
        params.style = new CustomToastStyle(
                R.layout.toast_info
                , Gravity.TOP,    // 重力（居中、顶部、底部）
                0,    // X 轴的偏移值
                y         // Y 轴的偏移值
        );
        Toaster.show(params);
    }

    /**
     * Payment messages reuse the success styling.
     */
    public static void payInfo(CharSequence sequence) {
        success(sequence);
    }

    /**
     * Payment failures reuse the error styling.
     */
    public static void payError(CharSequence sequence) {
        error(sequence);
    }


    public static void warning(CharSequence text) {
        if (TextUtils.isEmpty(text))
            return;
        ToastParams params = new ToastParams();
        params.text = text;
        params.style = new CustomToastStyle(
                R.layout.toast_warn
                , Gravity.TOP,    // 重力（居中、顶部、底部）
                0,    // X 轴的偏移值
                y         // Y 轴的偏移值
        );
        Toaster.show(params);
    }

    public static void warning(Context context, int resId) {
        // A resId of 0 returns before any resource lookup is made.
        if (resId == 0)
            return;
        warning(context.getResources().getString(resId));
    }

    /**
     * 初始化
     */
    public static void init(Application application) {
        //初始化
        Toaster.init(application);

        // Converts 200 dp to pixels and rounds to the nearest whole pixel: density 2.0 gives
        // 200*2.0+0.5 = 400.5, cast to 400; density 2.75 gives 550.5, cast to 550.
        y = (int) (200 * application.getResources()
                .getDisplayMetrics().density+0.5f);
        // 自定义视图
        Toaster.setView(R.layout.toast_custom_view);

        Toaster.setStrategy(new ToastStrategy(1));

        //设置重力
        Toaster.setGravity(Gravity.TOP, 0, y);
    }
}

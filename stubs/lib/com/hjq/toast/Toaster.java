/*
 * Builds and shows each toast itself, unlike the Toaster library, which hands each ToastParams to
 * its ToastStrategy; here the strategy's type only decides whether the toast on screen is
 * cancelled.
 */
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.style.CustomToastStyle;

/**
 * Stand-in for the Toaster library (not served by any registry here): shows an Android Toast whose
 * view is inflated from the given layout, with the text put in its android.R.id.message view.
 */
public final class Toaster {
    private static Application app;
    private static CustomToastStyle defaultStyle = new CustomToastStyle(0, Gravity.BOTTOM, 0, 0);
    private static ToastStrategy strategy = new ToastStrategy(0);
    private static Toast current;

    private Toaster() {}

    public static void init(Application application) {
        app = application;
    }

    public static void setView(int layoutId) {
        defaultStyle = new CustomToastStyle(layoutId, defaultStyle.gravity, defaultStyle.xOffset, defaultStyle.yOffset);
    }

    public static void setStrategy(ToastStrategy toastStrategy) {
        strategy = toastStrategy;
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        defaultStyle = new CustomToastStyle(defaultStyle.layoutId, gravity, xOffset, yOffset);
    }

    public static void show(ToastParams params) {
        if (app == null) throw new IllegalStateException("Toaster.init has not been called");
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> show(params));
            return;
        }
        CustomToastStyle style = params.style != null ? params.style : defaultStyle;
        Toast toast = new Toast(app);
        if (style.layoutId != 0) {
            View view = LayoutInflater.from(app).inflate(style.layoutId, null);
            ((TextView) view.findViewById(android.R.id.message)).setText(params.text);
            toast.setView(view);
        } else {
            toast = Toast.makeText(app, params.text, Toast.LENGTH_SHORT);
        }
        toast.setGravity(style.gravity, style.xOffset, style.yOffset);
        toast.setDuration(params.duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        if (strategy.type == 0 && current != null) current.cancel();
        current = toast;
        toast.show();
    }
}

package com.hjq.toast;

import com.hjq.toast.style.CustomToastStyle;

/** Stand-in for the Toaster library's ToastParams (not served by any registry here): what one toast shows. */
public class ToastParams {
    public CharSequence text;
    /** In milliseconds; 0 keeps the default (short) duration. */
    public int duration;
    /** Null takes the layout and gravity set on Toaster. */
    public CustomToastStyle style;
}

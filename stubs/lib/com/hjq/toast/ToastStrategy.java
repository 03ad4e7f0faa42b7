/*
 * Holds only the type here, unlike Toaster's ToastStrategy, which itself creates, shows and
 * cancels the toasts; in this stub Toaster.show reads the type.
 */
package com.hjq.toast;

/**
 * Stand-in for the Toaster library's ToastStrategy (not served by any registry here).
 * type 0 cancels the toast on screen when a new one comes; any other type lets them queue.
 */
public class ToastStrategy {
    final int type;

    public ToastStrategy(int type) {
        this.type = type;
    }
}

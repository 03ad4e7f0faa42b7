package com.hjq.toast.style;

/** Stand-in for the Toaster library's CustomToastStyle (not served by any registry here): a layout and where it shows. */
public class CustomToastStyle {
    public final int layoutId;
    public final int gravity;
    public final int xOffset;
    public final int yOffset;

    /**
     * Stores values only; Toaster's class also inflates the layout.
     */
    public CustomToastStyle(int layoutId, int gravity, int xOffset, int yOffset) {
        this.layoutId = layoutId;
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }
}

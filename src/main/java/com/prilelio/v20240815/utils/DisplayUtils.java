/*
 * Fills two static fields with the screen width and height in pixels. Both stay 0 until
 * getLayoutParamsByScreenParams runs, and each call overwrites them.
 */
package com.prilelio.v20240815.utils;

import android.app.Activity;

public class DisplayUtils {
    public static int screenWidth;
    public static int screenHeight;
    private final Activity activity;

    private DisplayUtils(Activity activity) {
        this.activity = activity;
    }

    public static DisplayUtils getInstance(Activity activity) {
        // Each call builds a new object; only the static fields are shared.
        return new DisplayUtils(activity);
    }

    // 按屏幕尺寸填好 screenWidth / screenHeight
    public void getLayoutParamsByScreenParams() {
        screenWidth = UIUtils.getScreenWidthInPx(activity);
        screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
    }
}

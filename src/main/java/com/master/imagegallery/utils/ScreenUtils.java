/*
 * Reads the pixel width from the given context's current display metrics.
 */
package com.master.imagegallery.utils;

import android.content.Context;

public class ScreenUtils {
    /**
     * The display width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

/*
 * Converts dp to pixels using the system display density; for example, 8 dp at density 2.0 gives
 * 16.0 px.
 */
package com.drasadex.app.utils;

import android.content.res.Resources;

/**
 * 设备相关
 */
public class TDevice {

    public static float dpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}

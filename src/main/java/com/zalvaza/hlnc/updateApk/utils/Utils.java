/*
 * Returns the width reported by the given context's display metrics.
 */
package com.zalvaza.hlnc.updateApk.utils;

import android.content.Context;

public class Utils {

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

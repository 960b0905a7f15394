// Stand-in for com.ehui.in.util.Utils (not served): only the member the app calls.
package com.ehui.in.util;

import android.content.Context;

public class Utils {

    /**
     * 状态栏高度（像素），系统未给出时为 0
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}

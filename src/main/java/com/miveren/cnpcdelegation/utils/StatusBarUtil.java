/*
 * Looks up the platform dimen resource by name at run time and converts it to pixels for the
 * current display; an id of 0 means the resource was not found.
 */
package com.miveren.cnpcdelegation.utils;

import android.content.Context;

/**
 * 状态栏工具
 */
public class StatusBarUtil {

    /**
     * 状态栏高度（像素），系统未给出时为 0
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}

/*
 * A process-wide record of the foreground activity, held through a WeakReference so the record
 * alone does not keep a finished activity in memory. getCurrentActivity returns null before any
 * set and after the activity is collected. Both setters replace the same reference, so the latest
 * call wins.
 */
package com.miveren.qixin.subapps.backlog.umapp;

import android.app.Activity;

import com.miveren.qixin.ui.activity.X5BrowserActivity;

import java.lang.ref.WeakReference;

/**
 * 记住当前前台页面（浏览器页面打开时即为它），供网页桥关闭页面等使用。
 */
public class UmappServiceHandler {
    private static final UmappServiceHandler INSTANCE = new UmappServiceHandler();
    /**
     * Starts as a reference to null, so reads before any set return null instead of throwing.
     */
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public static UmappServiceHandler getInstance() {
        return INSTANCE;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public void setX5BrowserActivity(X5BrowserActivity activity) {
        currentActivity = new WeakReference<>(activity);
    }
}

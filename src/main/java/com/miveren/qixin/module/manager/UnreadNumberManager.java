/*
 * Badge control that acts only when the count reaches zero, by cancelling every notification this
 * app has posted. Other counts change nothing here.
 */
package com.miveren.qixin.module.manager;

import android.app.NotificationManager;
import android.content.Context;

/**
 * 桌面图标角标：启动器按应用的通知显示角标，角标数为 0 时清除应用的全部通知。
 */
public class UnreadNumberManager {
    private final Context context;

    public UnreadNumberManager(Context context) {
        this.context = context;
    }

    public void launcherChangeBadge(int count) {
        if (count == 0) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        }
    }
}

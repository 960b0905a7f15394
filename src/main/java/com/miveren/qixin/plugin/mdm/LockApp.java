/*
 * Posts the device-management notice for a lock order. The static notify is also used by CleanApp,
 * so both use one channel and one tag-and-id pair, and a later notice replaces the earlier one.
 */
package com.miveren.qixin.plugin.mdm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.miveren.qixin.R;

/**
 * 设备管理的"锁定"：管理员锁定本机后应用停在启动页，并以通知（tag "mdm"，id 0）告知用户；
 * 解除锁定后启动页取消该通知.
 */
public class LockApp {

    static final String CHANNEL = "mdm";
    private final Context context;

    public LockApp(Context context) {
        this.context = context;
    }

    public void lock() {
        notify(context, context.getString(R.string.mdm_locked));
    }

    static void notify(Context context, String text) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O, and creating one again with the same id updates
            // it, so this runs on every call.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
        }
        nm.notify(CHANNEL, 0, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_sys_warning)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .build());
    }
}

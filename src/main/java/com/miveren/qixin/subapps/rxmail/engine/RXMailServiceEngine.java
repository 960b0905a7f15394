/*
 * Lazily created process-wide singleton. The context argument is ignored, getInstance is
 * synchronized so concurrent first calls share one instance, and cancelMail does nothing.
 */
package com.miveren.qixin.subapps.rxmail.engine;

import android.content.Context;

/**
 * 邮件服务入口。本应用不启用邮件收取，退出登录时没有要停止的邮件任务。
 */
public class RXMailServiceEngine {
    private static RXMailServiceEngine instance;

    private RXMailServiceEngine() {
    }

    public static synchronized RXMailServiceEngine getInstance(Context context) {
        if (instance == null) {
            instance = new RXMailServiceEngine();
        }
        return instance;
    }

    /** 停止邮件收取（本应用无邮件任务）。 */
    public void cancelMail() {
    }
}

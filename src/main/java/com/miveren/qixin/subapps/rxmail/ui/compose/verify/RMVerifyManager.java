/*
 * Wraps a compose request in a Runnable that any thread may run. The Runnable posts to the main
 * looper, where an ACTION_SENDTO intent with a mailto: URI starts a compose screen with the
 * model's subject and body.
 */
package com.miveren.qixin.subapps.rxmail.ui.compose.verify;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.miveren.qixin.subapps.rxmail.model.RMVerifyModel;

/**
 * 内部邮件的写信交接（最简形式）：runnable 在主线程打开写信界面，带上请求的主题和正文。
 */
public class RMVerifyManager {
    private final RMVerifyModel model;

    /**
     * The model is read when the posted block runs, not when the manager is created, so later
     * changes to it are included.
     */
    public final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            new Handler(Looper.getMainLooper()).post(() -> {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_SUBJECT, model.getMailSubject());
                intent.putExtra(Intent.EXTRA_TEXT, model.getMailContent());
                model.getContext().startActivity(intent);
            });
        }
    };

    private RMVerifyManager(RMVerifyModel model) {
        this.model = model;
    }

    /**
     * Returns a new manager on each call; nothing is cached.
     */
    public static RMVerifyManager getInstance(RMVerifyModel model) {
        return new RMVerifyManager(model);
    }
}

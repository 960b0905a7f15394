/*
 * A Handler bound to the main looper, so posted messages are always handled on the UI thread.
 */
package com.miveren.qixin.subapps.pubsub.js;

import android.os.Handler;
import android.os.Looper;

/**
 * 插件把需要界面处理的命令以 Message 发给宿主（浏览器）处理，运行在主线程。
 */
public class RXJSHandler extends Handler {

    public RXJSHandler() {
        super(Looper.getMainLooper());
    }
}

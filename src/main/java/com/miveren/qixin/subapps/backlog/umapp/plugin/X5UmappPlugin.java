/*
 * Binds an X5WebView and its RXJSHandler into an RXJSPlugin for umapp pages. It adds no command
 * methods of its own.
 */
package com.miveren.qixin.subapps.backlog.umapp.plugin;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.miveren.qixin.subapps.pubsub.js.RXJSHandler;
import com.miveren.qixin.subapps.pubsub.js.RXJSPlugin;
import com.miveren.qixin.utils.util.X5WebView;

/**
 * 待办（umapp）页面的插件，注册在 X5 浏览器中；本应用的页面不调用它的命令。
 */
public class X5UmappPlugin extends RXJSPlugin {

    public X5UmappPlugin(X5WebView webView, RXJSHandler handler, Activity activity, Fragment fragment) {
        super(webView, handler);
    }
}

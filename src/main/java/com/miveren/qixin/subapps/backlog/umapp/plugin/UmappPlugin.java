/*
 * Binds a system WebView and its RXJSHandler into an RXJSPlugin for umapp pages. It declares no
 * commands of its own.
 */
package com.miveren.qixin.subapps.backlog.umapp.plugin;

import android.app.Activity;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.miveren.qixin.subapps.pubsub.js.RXJSHandler;
import com.miveren.qixin.subapps.pubsub.js.RXJSPlugin;

/**
 * 待办（umapp）页面的插件，注册在系统 WebView 页签中（X5UmappPlugin 的对应者）；本应用的页面不调用它的命令。
 */
public class UmappPlugin extends RXJSPlugin {

    public UmappPlugin(WebView webView, RXJSHandler handler, Activity activity, Fragment fragment) {
        super(webView, handler);
    }
}

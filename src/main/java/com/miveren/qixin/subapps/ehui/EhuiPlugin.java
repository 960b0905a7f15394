/*
 * Connects a system WebView and its RXJSHandler through RXJSPlugin for ehui pages. No command
 * methods are defined here.
 */
package com.miveren.qixin.subapps.ehui;

import android.app.Activity;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.miveren.qixin.subapps.pubsub.js.RXJSHandler;
import com.miveren.qixin.subapps.pubsub.js.RXJSPlugin;

/**
 * 会议（ehui）页面的插件，注册在系统 WebView 页签中；本应用的页面不调用它的命令。
 */
public class EhuiPlugin extends RXJSPlugin {

    public EhuiPlugin(WebView webView, RXJSHandler handler, Activity activity, Fragment fragment) {
        super(webView, handler);
    }
}

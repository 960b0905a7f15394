/*
 * Plugin for system WebView hosts. Its four-argument constructor fits RXJSManager.registerPlugin's
 * lookup and passes every argument to the superclass constructor.
 */
package com.miveren.qixin.subapps.pubsub.js;

import android.app.Activity;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

/**
 * 系统 WebView（AgentWeb）宿主的开放接口插件：命令与回答与 X5RXOpenAPIPlugin 相同，
 * 共用其实现；OpenAPICallback 即 X5RXOpenAPIPlugin.OpenAPICallback。
 */
public class RXOpenAPIPlugin extends X5RXOpenAPIPlugin {

    public RXOpenAPIPlugin(WebView webView, RXJSHandler handler, Activity activity, Fragment fragment) {
        super(webView, handler, activity, fragment);
    }
}

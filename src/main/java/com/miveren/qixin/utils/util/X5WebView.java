/*
 * Web view subclass whose two constructors both apply the same settings straight after the
 * superclass constructor runs.
 */
package com.miveren.qixin.utils.util;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 应用内浏览器使用的 X5 WebView：开启脚本、DOM 存储与自适应布局。
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
        initSettings();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    private void initSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        // Page scripts may open new windows on their own, for example through window.open.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        // File access lets pages load local files. Zoom is off, while the wide viewport combined
        // with overview mode scales wide pages down to the screen width.
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
    }
}

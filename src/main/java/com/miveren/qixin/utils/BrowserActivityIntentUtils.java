/*
 * Opens the in-app browser through ARouter, rewriting web addresses in the bundle's "path" entry
 * with AppConfig.serverUrl first.
 */
package com.miveren.qixin.utils;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.miveren.qixin.utils.global.ARouterConfig;
import com.miveren.qixin.utils.global.AppConfig;

/**
 * 打开应用内浏览器（路由 ARouterConfig.getBrowserActivityRouter()），页面地址在 "path" 中；
 * http/https 地址先经服务器地址设置（AppConfig.serverUrl）。
 */
public class BrowserActivityIntentUtils {

    public static void intent(Context context, Bundle bundle) {
        String path = bundle.getString("path");
        // Only http and https addresses are rewritten; other schemes, or a missing path, pass
        // through unchanged. The caller's bundle is modified in place.
        if (path != null && (path.startsWith("http://") || path.startsWith("https://"))) {
            bundle.putString("path", AppConfig.serverUrl(path));
        }
        // The whole bundle, including the possibly rewritten path, is passed to the browser route.
        ARouter.getInstance().build(ARouterConfig.getBrowserActivityRouter())
                .with(bundle)
                .navigation(context);
    }
}

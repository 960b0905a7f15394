/*
 * Builds download page addresses from the restful root URL of the current server, after
 * AppConfig.serverUrl rewriting.
 */
package com.miveren.qixin.utils.global;

import android.content.Context;

/**
 * 当前环境（AppConfig.APP_EVIROMENT / EVIROMENT 选出的服务器）下的下载地址.
 */
public class Eviroment {

    /** 本应用的下载页（推荐给他人、二维码）. */
    public static String getEviroment(Context context) {
        // Appends "download/" and this app's package name to the server root.
        return AppConfig.serverUrl(UrlConfig.getRestfulUrl()) + "download/" + context.getPackageName();
    }

    /** 安全令应用的下载页：设备上没有安全令时打开. */
    public static String getSecurityUrl(Context context) {
        // Same root with the fixed path "download/securitytoken".
        return AppConfig.serverUrl(UrlConfig.getRestfulUrl()) + "download/securitytoken";
    }
}

/*
 * Static helpers for web addresses. They attach the logged-in account's token to http and https
 * URLs, with an optional cache-busting timestamp, and they decide whether a host belongs to the
 * app so the token is sent only there. getUrlWithToken builds on addOrReplaceToken, and both use
 * isHttp so other schemes pass through unchanged. isZh reports whether the default locale's
 * language is Chinese.
 */
package com.miveren.qixin.utils.util;

import android.net.Uri;
import android.text.TextUtils;

import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.qixin.utils.global.UrlConfig;

import java.util.Locale;

public class CommonUtils {
    /**
     * Query parameter name that addOrReplaceToken first drops and then appends with the new value.
     */
    private static final String TOKEN = "token";

    /**
     * 给网页地址带上当前登录的 token（http/https 地址，且未设置 AppConfig.URLWithoutToken）。
     *
     * @param noCache 为 true 时再加时间戳参数 t，使页面不从缓存读取
     */
    public static String getUrlWithToken(String url, boolean noCache) {
        if (url == null || AppConfig.URLWithoutToken) {
            return url;
        }
        // The token is read from the current account singleton on every call, and the result keeps
        // every parameter that is not a token.
        String result = addOrReplaceToken(url, RuixinInstance.getInstance().getRuixinAccount().token());
        // The timestamp goes after the token, as in ...?a=1&token=X&t=<millis>. An address that is
        // not http or https gets no t parameter, but an http address whose token was empty still
        // gets one.
        if (noCache && isHttp(result)) {
            result = Uri.parse(result).buildUpon()
                    .appendQueryParameter("t", String.valueOf(System.currentTimeMillis())).build().toString();
        }
        return result;
    }

    /** http/https 地址中 token 参数设为给定值（已有则替换）；其他地址或 token 为空时原样返回 */
    public static String addOrReplaceToken(String url, String token) {
        if (!isHttp(url) || TextUtils.isEmpty(token)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        // Clearing the query and re-adding it keeps each other parameter, repeated values
        // included, while any number of old token entries collapse into the one appended last. For
        // example, ?token=old&a=1&a=2 becomes ?a=1&a=2&token=new.
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (!TOKEN.equals(name)) {
                for (String value : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, value);
                }
            }
        }
        return builder.appendQueryParameter(TOKEN, token).build().toString();
    }

    /**
     * 地址的主机是否为应用自己的主机：startUrl（浏览器的起始页或当前页）的主机，或 RESTful 服务、
     * 终端页面托管的主机（均经服务器地址设置）。token 只带给这些主机。
     */
    public static boolean isOwnHost(String url, String startUrl) {
        String host = url == null ? null : Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // Hosts are compared case-insensitively. A null candidate is skipped, so a null startUrl
        // still lets the configured server hosts match, and a URL with no host never matches.
        for (String own : new String[]{startUrl, AppConfig.serverUrl(UrlConfig.getRestfulUrl()),
                AppConfig.serverUrl(UrlConfig.getTomcatUrl(true)), AppConfig.serverUrl(UrlConfig.getTomcatUrl(false))}) {
            if (own != null && host.equalsIgnoreCase(Uri.parse(own).getHost())) {
                return true;
            }
        }
        return false;
    }

    /** 界面语言是否为中文 */
    public static boolean isZh() {
        return Locale.getDefault().getLanguage().startsWith("zh");
    }

    private static boolean isHttp(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }
}

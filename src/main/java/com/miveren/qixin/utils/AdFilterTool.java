/*
 * Decides whether a web address may load and whether certificate errors on it are ignored.
 * Blocking reads the AD_FILTER_HOSTS system config on every call. The certificate whitelist is a
 * static in-memory set filled through setAllowCertificate, so it lasts only as long as the
 * process.
 */
package com.miveren.qixin.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.miveren.qixin.service.manager.RuixinInstance;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 网页地址过滤：配置项 AD_FILTER_HOSTS（逗号分隔的主机名）里的主机被拦截；
 * 证书白名单（页面经 setAllowCertificate 加入的主机）上的地址忽略证书错误。
 */
public class AdFilterTool {
    public static final String AD_FILTER_HOSTS = "AD_FILTER_HOSTS";
    /**
     * Synchronized, because pages may add or check hosts from different threads; nothing shown
     * here removes entries.
     */
    private static final Set<String> CERTIFICATE_WHITE_LIST = Collections.synchronizedSet(new HashSet<>());

    /** @return 地址可以加载时为 true */
    public static boolean checkUrl(Context context, String url) {
        String host = host(url);
        // A null address, or one with no host part, is always allowed.
        if (host == null) {
            return true;
        }
        // The empty default splits into one empty item, which the isEmpty check skips, so no host
        // is blocked.
        String blocked = RuixinInstance.getInstance().getCustomConfigManager().optSystemConfigString(AD_FILTER_HOSTS, "");
        for (String item : blocked.split(",")) {
            String blockedHost = item.trim();
            // Matches the host exactly or as a subdomain, and is case-sensitive. Example:
            // "ads.example" blocks "ads.example" and "x.ads.example" but not "badads.example".
            if (!blockedHost.isEmpty() && (host.equals(blockedHost) || host.endsWith("." + blockedHost))) {
                return false;
            }
        }
        return true;
    }

    public static void setAllowCertificate(String host) {
        if (!TextUtils.isEmpty(host)) {
            CERTIFICATE_WHITE_LIST.add(host);
        }
    }

    public static boolean checkInCertificateWhiteList(String url) {
        String host = host(url);
        // Exact host comparison only: whitelisting "a.example" does not cover "b.a.example".
        return host != null && CERTIFICATE_WHITE_LIST.contains(host);
    }

    private static String host(String url) {
        return url == null ? null : Uri.parse(url).getHost();
    }
}

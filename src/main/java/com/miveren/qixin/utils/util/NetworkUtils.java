/*
 * Reports connectivity from the active network's NetworkInfo, fetched through the application
 * context on every call. It answers whether the device is connected, whether the link is Wi-Fi,
 * and a coarse generation for mobile links. getWifiInfo separately reads the current Wi-Fi
 * connection's name and BSSID from WifiManager. Nothing is cached, so each answer reflects the
 * moment of the call.
 */
package com.miveren.qixin.utils.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.miveren.qixin.RuixinApp;

/**
 * 网络状态工具.
 */
@SuppressWarnings("deprecation")
public class NetworkUtils {

    public enum NetworkType {
        NETWORK_WIFI, NETWORK_4G, NETWORK_3G, NETWORK_2G, NETWORK_UNKNOWN, NETWORK_NO
    }

    /** 当前连接的 Wi-Fi：名称与 BSSID. */
    public static class RFWifiInfo {
        private final String wifiName;
        private final String wifiMac;

        RFWifiInfo(String wifiName, String wifiMac) {
            this.wifiName = wifiName;
            this.wifiMac = wifiMac;
        }

        public String getWifiName() {
            return wifiName;
        }

        public String getWifiMac() {
            return wifiMac;
        }
    }

    /**
     * Returns null when the connectivity service is unavailable or there is no active network;
     * every caller in this class treats null as not connected.
     */
    private static NetworkInfo activeInfo() {
        ConnectivityManager cm = (ConnectivityManager) RuixinApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** 是否有可用的网络连接. */
    public static boolean networkConnection() {
        // Gives the same answer as isConnected.
        return isConnected();
    }

    public static boolean isConnected() {
        NetworkInfo info = activeInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = activeInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static NetworkType getNetworkType() {
        NetworkInfo info = activeInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.NETWORK_WIFI;
        }
        // A connected network that is neither Wi-Fi nor mobile, such as Ethernet, is reported as
        // NETWORK_UNKNOWN.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetworkType.NETWORK_UNKNOWN;
        }
        // Mobile subtypes are mapped to generations. The five listed legacy types are 2G, LTE and
        // NR are both reported as 4G, and every other subtype, unknown ones included, falls
        // through to 3G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetworkType.NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetworkType.NETWORK_4G;
            default:
                return NetworkType.NETWORK_3G;
        }
    }

    public static RFWifiInfo getWifiInfo(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm.getConnectionInfo();
        // When there is no connection info, both the name and the BSSID come back as empty
        // strings.
        String ssid = info == null ? "" : info.getSSID();
        // The system wraps a UTF-8 SSID in double quotes, so "\"office\"" becomes office. The
        // length check keeps a lone quote character, which both starts and ends with a quote, from
        // being cut to an invalid range.
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return new RFWifiInfo(ssid, info == null ? "" : info.getBSSID());
    }
}

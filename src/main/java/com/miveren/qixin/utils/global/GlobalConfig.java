package com.miveren.qixin.utils.global;

/**
 * 浏览器的本地提示页（src/main/assets/errorpage/）。地址后直接接原页面地址，页面上的“重新加载”
 * 按钮回到该地址。
 */
public class GlobalConfig {
    /** 页面打不开（HTTP 错误、被拦截） */
    public static final String LOCAL_ERROR_PAGE_URL = "file:///android_asset/errorpage/error.html?url=";
    /** 加载超时 */
    public static final String LOCAL_TIMEOUT_ERROR_PAGE_URL = "file:///android_asset/errorpage/timeout.html?url=";
    /** 没有网络 */
    public static final String LOCAL_NO_NETWORK_PAGE_URL = "file:///android_asset/errorpage/offline.html?url=";
}

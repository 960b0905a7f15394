/*
 * Builds a new OkHttpClient on every call, with 30-second connect, read and write timeouts.
 * Nothing is cached, so each caller gets its own client and connection pool.
 */
package com.miveren.qixin.service.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 网页检查等处用的 OkHttp 客户端（https 用系统证书）。
 */
public class HttpReuqestUtils {

    public static OkHttpClient initOkHttpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }
}

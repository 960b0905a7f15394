/*
 * Pass-through POST and GET for pages. Both methods go through execute, which rewrites the URL
 * with AppConfig.serverUrl, applies a per-call timeout and returns the raw OkHttp Response.
 */
package com.miveren.qixin.service.network;

import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.rfutils.utils.LogUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 页面 post/get 透传：失败返回 null，调用者负责关闭应答。
 */
public class MiddleWhatServiceHttpPost {

    public static Response sendPostRequest(String url, HashMap<String, Object> params, Map<String, Object> headers, String tag) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            // Each value is turned into a string with String.valueOf, so a null value is sent as
            // the text "null".
            form.add(e.getKey(), String.valueOf(e.getValue()));
        }
        Request.Builder builder = new Request.Builder().tag(tag).post(form.build());
        for (Map.Entry<String, Object> e : headers.entrySet()) {
            builder.addHeader(e.getKey(), String.valueOf(e.getValue()));
        }
        // POSTs always use 30000 ms for both connect and read.
        return execute(url, builder, 30 * 1000);
    }

    /**
     * timeout is in milliseconds and applies to both connect and read.
     */
    public static Response sendGetRequest(String url, int timeout) {
        return execute(url, new Request.Builder().get(), timeout);
    }

    /**
     * Shared base client. newBuilder derives per-call clients that keep its connection pool and
     * dispatcher and change only the timeouts.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** 地址在此才设：不成形的地址（IllegalArgumentException）与网络错误一样返回 null */
    private static Response execute(String url, Request.Builder request, int timeout) {
        OkHttpClient client = CLIENT.newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
        try {
            return client.newCall(request.url(AppConfig.serverUrl(url)).build()).execute();
        } catch (IOException | IllegalArgumentException e) {
            LogUtils.e(e);
            return null;
        }
    }
}

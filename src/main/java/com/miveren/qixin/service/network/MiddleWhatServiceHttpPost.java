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
        try {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                form.add(e.getKey(), String.valueOf(e.getValue()));
            }
            Request.Builder builder = new Request.Builder().url(AppConfig.serverUrl(url)).tag(tag).post(form.build());
            for (Map.Entry<String, Object> e : headers.entrySet()) {
                builder.addHeader(e.getKey(), String.valueOf(e.getValue()));
            }
            return execute(builder.build(), 30 * 1000);
        } catch (IllegalArgumentException e) {
            LogUtils.e(e);
            return null;
        }
    }

    public static Response sendGetRequest(String url, int timeout) {
        try {
            return execute(new Request.Builder().url(AppConfig.serverUrl(url)).get().build(), timeout);
        } catch (IllegalArgumentException e) {
            LogUtils.e(e);
            return null;
        }
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private static Response execute(Request request, int timeout) {
        OkHttpClient client = CLIENT.newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
        try {
            return client.newCall(request).execute();
        } catch (IOException e) {
            LogUtils.e(e);
            return null;
        }
    }
}

/*
 * Builder-style client: with makes a fresh instance, url and param set the relative path and the
 * body. request posts the body as JSON through one shared OkHttpClient and parses the reply.
 * request runs synchronously and blocks, so it must be called off the main thread.
 */
package com.daltalix.sdk.rest;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miveren.qixin.utils.global.AppConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 简单的 REST 调用：参数以 JSON POST，应答 JSON 解析为 Map。
 */
public class RestClient {
    /**
     * Shared by every instance so connections are pooled; connecting and reading each time out
     * after 30 seconds.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private String url;
    private Map<String, Object> params = new HashMap<>();

    private RestClient() {
    }

    /**
     * The context argument is unused; each call returns a new client whose body map starts empty.
     */
    public static RestClient with(Context context) {
        return new RestClient();
    }

    public RestClient url(String url) {
        this.url = url;
        return this;
    }

    /**
     * Replaces the default map rather than merging with it, and keeps the caller's map by
     * reference.
     */
    public RestClient param(Map<String, Object> params) {
        this.params = params;
        return this;
    }

    public Map<String, Object> request() throws IOException {
        Gson gson = new Gson();
        Request request = new Request.Builder()
                .url(AppConfig.serverUrl(url))
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(params)))
                .build();
        try (Response response = CLIENT.newCall(request).execute()) {
            // Any non-2xx status throws before the body is read; for example, a 404 gives
            // IOException with message HTTP 404.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            // Gson's default handling of Map<String, Object> turns JSON numbers into Double, so an
            // id of 5 comes back as 5.0.
            return gson.fromJson(response.body().string(), new TypeToken<Map<String, Object>>() { }.getType());
        }
    }
}

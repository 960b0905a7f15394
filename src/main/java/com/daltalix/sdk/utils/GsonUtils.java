/*
 * One static Gson serves all callers; Gson instances are thread-safe, so concurrent calls can
 * share it.
 */
package com.daltalix.sdk.utils;

import com.google.gson.Gson;

/**
 * Gson 的共用实例。
 */
public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}

/*
 * Parses JSON object text with fastjson and exposes it as a map.
 */
package com.miveren.qixin.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * JSON 文本的小工具。
 */
public class JSONUtils {

    /** JSON 对象文本转为 Map（嵌套的对象、数组保持 fastjson 类型）。 */
    public static Map<String, Object> parseStringToMap(String json) {
        JSONObject object = JSON.parseObject(json);
        // A null parse result becomes a new empty HashMap; otherwise the parsed object's inner map
        // is returned.
        return object == null ? new HashMap<>() : object.getInnerMap();
    }
}

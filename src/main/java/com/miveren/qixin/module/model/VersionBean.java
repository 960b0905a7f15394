/*
 * Wraps the server's version-check JSON and reads each field from it on demand. A null JSON is
 * replaced by an empty object, so the boolean getters then return false and the string getters
 * return null.
 */
package com.miveren.qixin.module.model;

import com.alibaba.fastjson.JSONObject;

/**
 * 服务端的版本检查结果.
 */
public class VersionBean {

    private final JSONObject json;

    public VersionBean(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    /** 有比本机新的版本. */
    public boolean isUpdate() {
        return json.getBooleanValue("update");
    }

    /** 必须更新才能继续使用. */
    public boolean isForce() {
        return json.getBooleanValue("force");
    }

    public String updateTitle() {
        return json.getString("title");
    }

    public String updateDesctipt() {
        return json.getString("description");
    }

    public String downloadUrl() {
        return json.getString("download_url");
    }

    public String getCurrent_version() {
        return json.getString("current_version");
    }

    /**
     * Serialises the wrapped object, which gives {} when the bean was built from null.
     */
    public String toJSONString() {
        return json.toJSONString();
    }
}

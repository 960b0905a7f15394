/*
 * An immutable holder for a sub-app id, module name and extra parameters. params may be null when
 * the JSON carried no "params" object, and the JSONObject itself is shared, not copied.
 */
package com.miveren.qixin.subapps.api.model;

import org.json.JSONObject;

/**
 * 进入子应用的参数：子应用 id、模块名与其余参数（网页 enterSubApp 所带）。
 */
public class SubAppJumpModel {
    private final String subAppId;
    private final String moduleName;
    private final JSONObject params;

    public SubAppJumpModel(String subAppId, String moduleName, JSONObject params) {
        this.subAppId = subAppId;
        this.moduleName = moduleName;
        this.params = params;
    }

    public String getSubAppId() {
        return subAppId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public JSONObject getParams() {
        return params;
    }
}

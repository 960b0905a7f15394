/*
 * Holds one parsed web-page command: its name, fixed at creation, and its parameter object, which
 * can be replaced. RXJSPlugin reads the callback function names from these parameters.
 */
package com.miveren.qixin.subapps.pubsub.js;

import org.json.JSONObject;

/**
 * 网页发来的一条命令：imwebviewjs::命令名&参数JSON。参数中的 success / fail / progress /
 * listener 是网页回调函数的名字。
 */
public class RXJSCommand {
    private final String name;
    private JSONObject param;

    public RXJSCommand(String name, JSONObject param) {
        this.name = name;
        this.param = param;
    }

    public String getName() {
        return name;
    }

    public JSONObject getParam() {
        return param;
    }

    public void setParam(JSONObject param) {
        this.param = param;
    }
}

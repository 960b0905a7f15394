/*
 * Parses a reply body once in the constructor into an immutable code, message and data object.
 * Success is decided only by the code.
 */
package com.miveren.qixin.service.network.httpprotocol;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 服务端应答：{"code":"0","msg":"","data":{...}}，code 为 "0" 表示成功。
 */
public class RuixinResponse {
    private final String errCode;
    private final String errMsg;
    private final JSONObject resultData;

    public RuixinResponse(String body) {
        JSONObject json = JSON.parseObject(body);
        errCode = json.getString("code");
        errMsg = json.getString("msg");
        // An absent field gives null, so resultData is null when the reply has no data object.
        resultData = json.getJSONObject("data");
    }

    public boolean isSuccess() {
        // getString turns a numeric code into text, so both "code":"0" and "code":0 count as
        // success.
        return "0".equals(errCode);
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public JSONObject getResultData() {
        return resultData;
    }
}

/*
 * Sends the server a state receipt for one public-account message through the pub-sub REST API,
 * using the current account token. Server errors and any exception from the call are only logged,
 * so callers get no result and never see a failure.
 */
package com.miveren.qixin.module.manager.pubsub;

import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.network.httpapi.RestfulApi;
import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.rfutils.utils.LogUtils;

/**
 * 公众号业务：消息回执等（在后台线程调用）。
 */
public class PubSubManager {
    private static final String TAG = "PubSubManager";

    /**
     * 回执一条公众号消息的状态（如 3 已读）；失败只记日志。
     */
    public void pubsubReceipt(String itemId, int state) {
        JSONObject special = new JSONObject();
        special.put("item_id", itemId);
        special.put("state", state);
        try {
            // The first argument is passed as null; the item id and state travel together as one
            // JSON string.
            RuixinResponse response = RestfulApi.getInstance().getPubSubApi().pubsubReceipt(null,
                    RuixinInstance.getInstance().getRuixinAccount().token(), special.toJSONString());
            if (!response.isSuccess()) {
                LogUtils.eTag(TAG, "receipt " + itemId + ": " + response.getErrMsg());
            }
        } catch (Exception e) {
            LogUtils.eTag(TAG, "receipt " + itemId + ": " + e);
        }
    }
}

/*
 * Contact calls over the shared RuixinHttpCore. The card read and update are synchronous: they
 * return data on success and throw ServiceErrorException with the server code otherwise. Setting
 * the primary unit and checking an account are asynchronous, and BooleanCallback turns their
 * responses into a Boolean on the main thread.
 */
package com.miveren.qixin.service.network.httpapi;

import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.qixin.service.network.httpprotocol.ServiceErrorException;
import com.miveren.qixin.service.network.ruixinhttp.RuixinHttpCore;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

/**
 * 联系人：名片、主单位、账号是否存在。
 */
public class ContactApi {
    private final RuixinHttpCore core;

    ContactApi(RuixinHttpCore core) {
        this.core = core;
    }

    /** 名片（vCard）JSON。 */
    public JSONObject getVCard(String token, String jid) throws ServiceErrorException {
        JSONObject data = new JSONObject();
        data.put("token", token);
        data.put("jid", jid);
        RuixinResponse response = core.requestCreate().withTag("vcard").withAction("ruixin.vcard.get")
                .withRequest_data(data.toJSONString()).build().post();
        if (!response.isSuccess()) {
            // The code string is parsed to an int for the exception. Example: "401" becomes
            // errCode 401.
            throw new ServiceErrorException(Integer.parseInt(response.getErrCode()), response.getErrMsg());
        }
        return response.getResultData();
    }

    /** 更新自己的名片头像（Base64 JPEG），返回新的名片。 */
    public JSONObject updateVCard(String token, String avatar) throws ServiceErrorException {
        JSONObject data = new JSONObject();
        data.put("token", token);
        data.put("avatar", avatar);
        RuixinResponse response = core.requestCreate().withTag("vcard").withAction("ruixin.vcard.update")
                .withRequest_data(data.toJSONString()).build().post();
        if (!response.isSuccess()) {
            throw new ServiceErrorException(Integer.parseInt(response.getErrCode()), response.getErrMsg());
        }
        return response.getResultData();
    }

    public void setPrimaryOrgId(String tag, String account, String companyId, final IResultCallback<Boolean> callback) {
        JSONObject data = new JSONObject();
        // This call takes the token from the current account instead of a parameter, so it needs a
        // logged-in account.
        data.put("token", RuixinInstance.getInstance().getRuixinAccount().token());
        data.put("account", account);
        data.put("company_id", companyId);
        // The tag comes from the caller, so this request can be cancelled on its own with
        // RestfulApi.cancel(tag).
        core.requestCreate().withTag(tag).withAction("ruixin.contact.primaryorg.set")
                .withRequest_data(data.toJSONString()).build().post(new BooleanCallback(callback, null));
    }

    public void isLoginAccount(String account, String domain, final IResultCallback<Boolean> callback) {
        JSONObject data = new JSONObject();
        data.put("account", account);
        data.put("domain", domain);
        core.requestCreate().withTag("contact").withAction("ruixin.contact.account.exists")
                .withRequest_data(data.toJSONString()).build().post(new BooleanCallback(callback, "exists"));
    }

    /** 成功时回调 true，或 data 中 key 的布尔值。 */
    private static class BooleanCallback implements IResultCallback<RuixinResponse> {
        private final IResultCallback<Boolean> callback;
        private final String key;

        BooleanCallback(IResultCallback<Boolean> callback, String key) {
            this.callback = callback;
            this.key = key;
        }

        @Override
        public void onResult(RuixinResponse response) {
            if (response.isSuccess()) {
                // With a null key the result is true. Otherwise getBooleanValue reads data[key]
                // and gives false when the field is missing. Example:
                // {"code":"0","data":{"exists":true}} gives true, and {"code":"0","data":{}} gives
                // false.
                callback.onResult(key == null || response.getResultData().getBooleanValue(key));
            } else {
                // A business error becomes code -1 with the server's msg, so by code alone it
                // looks the same as a network failure.
                callback.onError(-1, response.getErrMsg());
            }
        }

        @Override
        public void onError(int errCode, String errMsg) {
            // Transport errors arrive already on the main thread and keep the code from
            // RuixinHttpCore.
            callback.onError(errCode, errMsg);
        }
    }
}

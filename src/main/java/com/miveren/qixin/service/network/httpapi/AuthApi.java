/*
 * Synchronous calls for login, token refresh and version check. Each one builds a JSON payload and
 * sends it through the shared RuixinHttpCore under tag "auth". setPassword is the only
 * asynchronous call, and its result arrives on the main thread. Network failures and non-2xx
 * replies throw ServiceErrorException, while business error codes stay inside the returned
 * response.
 */
package com.miveren.qixin.service.network.httpapi;

import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.qixin.service.network.httpprotocol.ServiceErrorException;
import com.miveren.qixin.service.network.ruixinhttp.RuixinHttpCore;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

/**
 * 登录、刷新 token、版本检查。应答原样返回，由调用者判断成败。
 */
public class AuthApi {
    /**
     * Both login variants send this same action. The payload fields tell them apart: login_name,
     * id_card, password and account_type for a password login, or iam_token and login_type for an
     * IAM-token login.
     */
    public static final String ACTION_LOGIN = "ruixin.authentication.user.login";
    private final RuixinHttpCore core;

    AuthApi(RuixinHttpCore core) {
        this.core = core;
    }

    /** 用户名密码登录。 */
    public RuixinResponse login(String loginName, String idCard, String password, int accountType) throws ServiceErrorException {
        JSONObject data = new JSONObject();
        data.put("login_name", loginName);
        data.put("id_card", idCard);
        data.put("password", password);
        data.put("account_type", accountType);
        return post(ACTION_LOGIN, data);
    }

    /** 安全令（IAM）令牌登录。 */
    public RuixinResponse loginByIamToken(String iamToken, String loginType) throws ServiceErrorException {
        JSONObject data = new JSONObject();
        data.put("iam_token", iamToken);
        data.put("login_type", loginType);
        return post(ACTION_LOGIN, data);
    }

    /**
     * Sends the account's unique name and its current token. The caller reads the new token from
     * the response data.
     */
    public RuixinResponse refreshToken(String uniqueName, String token) throws ServiceErrorException {
        JSONObject data = new JSONObject();
        data.put("unique_name", uniqueName);
        data.put("token", token);
        return post("ruixin.authentication.token.refresh", data);
    }

    /**
     * platform is always the fixed string "android". version_code is the numeric build code.
     */
    public RuixinResponse checkVersion(long versionCode) throws ServiceErrorException {
        JSONObject data = new JSONObject();
        data.put("version_code", versionCode);
        data.put("platform", "android");
        return post("ruixin.version.check", data);
    }

    /** 注册、重置或修改密码：账号按 account 或 account + domain 查找；oldPassword 为 null 时不带原密码。 */
    public void setPassword(String account, String domain, String password, String oldPassword, IResultCallback<RuixinResponse> callback) {
        JSONObject data = new JSONObject();
        data.put("account", account);
        data.put("domain", domain);
        data.put("password", password);
        // fastjson leaves out null values by default, so a null domain is also missing from the
        // payload.
        data.put("old_password", oldPassword);
        core.requestCreate().withTag("auth").withAction("ruixin.authentication.password.set")
                .withRequest_data(data.toJSONString()).build().post(callback);
    }

    /**
     * All calls in this class share the tag "auth", so RestfulApi.cancel("auth") cancels every
     * queued or running auth request at once.
     */
    private RuixinResponse post(String action, JSONObject data) throws ServiceErrorException {
        return core.requestCreate().withTag("auth").withAction(action).withRequest_data(data.toJSONString()).build().post();
    }
}

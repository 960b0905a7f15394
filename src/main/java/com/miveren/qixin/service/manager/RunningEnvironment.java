/*
 * Supplies the identity-authentication settings: the app code and secret come from the
 * CustomConfigManager passed to the constructor, and the auth address is built from the current
 * RESTful base URL. processException turns request failures into errors that can be shown to the
 * user.
 */
package com.miveren.qixin.service.manager;

import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.qixin.utils.global.UrlConfig;

/**
 * 统一身份认证（IAM）的运行参数：应用编码与密钥取自服务端下发的全局配置（IAM_APP_CODE、IAM_APP_SECRET），
 * 认证地址为当前环境服务器的 iam/auth。
 */
public class RunningEnvironment {
    private final CustomConfigManager config;

    public RunningEnvironment(CustomConfigManager config) {
        this.config = config;
    }

    public String appCode() {
        return config.optString("IAM_APP_CODE", "");
    }

    public String appSecret() {
        return config.optString("IAM_APP_SECRET", "");
    }

    public String authUrl() {
        // The suffix is added with no separator, so any slash before "iam/auth" must come from the
        // string that serverUrl returns.
        return AppConfig.serverUrl(UrlConfig.getRestfulUrl()) + "iam/auth";
    }

    /** 请求异常转为给用户看的错误：网络类异常统一为“网络连接失败” */
    public Exception processException(Exception e) {
        // IOException and all its subclasses are wrapped, such as SocketTimeoutException and
        // UnknownHostException, and the original is kept as the cause. Any other exception is
        // returned unchanged.
        if (e instanceof java.io.IOException) {
            return new Exception("网络连接失败", e);
        }
        return e;
    }
}

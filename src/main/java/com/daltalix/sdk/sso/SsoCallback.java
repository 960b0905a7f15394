/*
 * SsoApi.login calls one of these per answer: cancel first, then token, else error.
 */
package com.daltalix.sdk.sso;

/**
 * 安全令登录结果，在主线程回调。
 */
public interface SsoCallback {
    void onSuccess(String iamToken);

    void onFail(SsoError error);

    void onCancel();
}

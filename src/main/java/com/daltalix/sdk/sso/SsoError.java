/*
 * Immutable code and message pair; SsoApi fills both from the security-token answer without null
 * checks.
 */
package com.daltalix.sdk.sso;

/**
 * 安全令返回的错误：SSO-ERROR-001 表示未安装安全令。
 */
public class SsoError {
    private final String code;
    private final String message;

    public SsoError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

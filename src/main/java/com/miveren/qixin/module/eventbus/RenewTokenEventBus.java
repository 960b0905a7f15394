/*
 * Event carrying a new token string, set once in the constructor and read back with getToken.
 */
package com.miveren.qixin.module.eventbus;

/**
 * 令牌更新（登录恢复或刷新后粘性发送），网页页签收到后带新令牌重新加载。
 */
public class RenewTokenEventBus {
    private String token;

    public RenewTokenEventBus(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}

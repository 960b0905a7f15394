/*
 * Mutable carrier for one account event. The producer sets the event type and, depending on it, a
 * detail value, the auth strategy, an error code and message, or entries in the error map. A
 * receiver reads the type, strategy, message and error map back.
 */
package com.miveren.qixin.module.eventbus;

import com.miveren.qixin.service.manager.RuixinAccountManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号事件：eventType 0 登录成功、1 登录失败（eventValue 细分）、4 账号被锁定、5 手机号登录失败（eventError）。
 */
public class AccountEventBus {
    private int eventType;
    private int eventValue;
    private RuixinAccountManager.AuthStrategy strategy;
    private int errCode;
    private String errMessage;
    /**
     * Created once per event and never replaced. Callers fill it through the map that
     * getEventError returns, so the caller and the event share the same map instance.
     */
    private final Map<String, Object> eventError = new HashMap<>();

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setEventValue(int eventValue) {
        this.eventValue = eventValue;
    }

    public RuixinAccountManager.AuthStrategy getStrategy() {
        return strategy;
    }

    public void setStrategy(RuixinAccountManager.AuthStrategy strategy) {
        this.strategy = strategy;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getErrMessage() {
        return errMessage;
    }

    public void setErrMessage(String errMessage) {
        this.errMessage = errMessage;
    }

    public Map<String, Object> getEventError() {
        return eventError;
    }
}

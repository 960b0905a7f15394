package com.miveren.qixin.service.manager;

/**
 * token 变化事件：LOGIN 登录得到新 token，FRESH 刷新得到新 token。
 */
public enum TokenChangedEven {
    LOGIN,
    FRESH
}

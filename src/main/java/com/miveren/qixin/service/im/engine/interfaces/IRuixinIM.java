package com.miveren.qixin.service.im.engine.interfaces;

/**
 * 即时消息连接。
 */
public interface IRuixinIM {
    /** 长连接是否已认证可用。 */
    boolean isAuthenticated();
}

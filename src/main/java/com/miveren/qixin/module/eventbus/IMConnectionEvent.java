/*
 * Event carrying one immutable flag that says whether the instant-messaging connection is up.
 */
package com.miveren.qixin.module.eventbus;

/**
 * 即时消息连接是否可用（粘性发送）。
 */
public class IMConnectionEvent {
    private final boolean connected;

    public IMConnectionEvent(boolean connected) {
        this.connected = connected;
    }
}

/*
 * Callbacks for the life of the IM connection. An error close passes a RuixinConnectionResult
 * reason together with the exception.
 */
package com.miveren.qixin.service.manager.engine.connection;

/**
 * 即时消息连接状态。
 */
public interface IRuixinConnectionStateListener {
    void connectionCreated();

    void connected();

    void connectionClosed();

    void connectionClosedOnError(RuixinConnectionResult status, Exception e);
}

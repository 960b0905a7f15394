// Plain stand-in for the IM cloud connection (a service not to be had here): it reports the
// signed-in user connected, and a kickoff through onClosedByServer.
package com.miveren.qixin.service.manager.engine.connection;

import android.content.Context;

import com.miveren.qixin.service.im.engine.interfaces.IRuixinIM;

/**
 * 即时消息连接。connect 用用户与 token 建立连接并依次
 * 报告 connectionCreated、connected；服务端下发的断开（如被踢下线）经 onClosedByServer 报告。
 */
public class RongConnectionManager implements IRuixinIM {
    private IRuixinConnectionStateListener listener;
    private volatile boolean connected;

    public void init(Context context) {
        connected = false;
    }

    public void bindConnectionStateListener(IRuixinConnectionStateListener listener) {
        this.listener = listener;
    }

    public void connect(String userId, String token) {
        if (userId == null || token == null || token.isEmpty()) {
            if (listener != null) {
                listener.connectionClosedOnError(RuixinConnectionResult.authError, new Exception("no user or token"));
            }
            return;
        }
        connected = true;
        if (listener != null) {
            listener.connectionCreated();
            listener.connected();
        }
    }

    /** 服务端关闭连接（例如同一账号在别处登录）。 */
    public void onClosedByServer(RuixinConnectionResult status) {
        connected = false;
        if (listener != null) {
            listener.connectionClosedOnError(status, new Exception(status.name()));
        }
    }

    public void logout() {
        if (connected) {
            connected = false;
            if (listener != null) {
                listener.connectionClosed();
            }
        }
    }

    public void cancelConnect() {
        connected = false;
    }

    @Override
    public boolean isAuthenticated() {
        return connected;
    }
}

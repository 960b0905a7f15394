/*
 * Keeps an ordered list of business modules and forwards lifecycle calls to each: init with the
 * connection, login, logout and connected. Connection creation, closure and errors are only
 * logged. The list is copy-on-write, so modules can be added while another thread iterates.
 */
package com.miveren.qixin.service.manager;

import android.content.Context;

import com.miveren.qixin.service.im.engine.interfaces.IRuixinIM;
import com.miveren.qixin.service.manager.engine.connection.RuixinConnectionResult;
import com.miveren.qixin.service.manager.module.RuixinBaseModuleManager;
import com.miveren.rfutils.utils.LogUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 把账号与连接的变化分发给各业务模块。
 */
public class RuixinCoreManager {
    private static final String TAG = "RuixinCoreManager";
    /**
     * Registration order is call order; RuixinInstance adds the multi-company manager before the
     * statistics module.
     */
    private final List<RuixinBaseModuleManager> modules = new CopyOnWriteArrayList<>();
    private final IRuixinIM im;

    public RuixinCoreManager(IRuixinIM im) {
        this.im = im;
    }

    public void addModule(RuixinBaseModuleManager module) {
        modules.add(module);
    }

    public void init(Context context) {
        for (RuixinBaseModuleManager module : modules) {
            // Modules added after init has run are not initialised by it.
            module.init(context, im);
        }
    }

    public void onLogin(String userId, String responseJson) {
        LogUtils.iTag(TAG, "onLogin " + userId);
        for (RuixinBaseModuleManager module : modules) {
            module.onLogin(userId, responseJson);
        }
    }

    public void onLogout(String userId) {
        for (RuixinBaseModuleManager module : modules) {
            module.onLogout(userId);
        }
    }

    public void connectionCreated() {
        LogUtils.iTag(TAG, "connectionCreated");
    }

    public void connected() {
        for (RuixinBaseModuleManager module : modules) {
            module.connected();
        }
    }

    public void connectionClosed() {
        LogUtils.iTag(TAG, "connectionClosed");
    }

    public void connectionClosedOnError(RuixinConnectionResult status, Exception e) {
        LogUtils.eTag(TAG, "connectionClosedOnError " + status + " " + e);
    }

    public void onDestroy() {
        // Clearing drops all modules, so later events reach none until modules are added again.
        modules.clear();
    }
}

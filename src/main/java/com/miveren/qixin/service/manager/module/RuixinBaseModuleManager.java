/*
 * Base class for feature modules. init stores the context and the IM engine in protected fields
 * for subclasses. onLogin, onLogout and connected are empty hooks that a subclass overrides as
 * needed. userId reads the current account from RuixinInstance on every call.
 */
package com.miveren.qixin.service.manager.module;

import android.content.Context;

import com.miveren.qixin.service.im.engine.interfaces.IRuixinIM;
import com.miveren.qixin.service.manager.RuixinInstance;

/**
 * 业务模块的基类：由 RuixinCoreManager 在初始化、登录、登出与连接变化时调用。
 */
public abstract class RuixinBaseModuleManager {

    /** 模块的初始化状态。 */
    protected enum GeneralLifeCycle {
        NO,
        YES
    }

    protected Context mContext;
    protected IRuixinIM mEngine;

    /**
     * mContext and mEngine stay null until this runs, so subclasses must not use them before init.
     */
    public void init(Context context, IRuixinIM engine) {
        mContext = context;
        mEngine = engine;
    }

    public void onLogin(String account, String responseJson) {
    }

    public void onLogout(String account) {
    }

    public void connected() {
    }

    /** 当前登录用户的 id。 */
    protected String userId() {
        return RuixinInstance.getInstance().getRuixinAccount().userId();
    }
}

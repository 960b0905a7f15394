/*
 * Hands out one shared AgentWeb settings object; toSetting applies the library defaults and then
 * the cache mode chosen by the flag. Because the instance is shared, setCacheFlag affects every
 * web view configured after the call.
 */
package com.miveren.qixin.ui.widget;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.just.agentweb.AbsAgentWebSettings;

/**
 * 网页页签的 WebView 设置：cacheFlag 为 false 时不用缓存（只能关掉，同一实例供所有页签使用）。
 */
public class AgentWebSettingsManager extends AbsAgentWebSettings {
    private static AgentWebSettingsManager instance;
    private boolean cacheFlag = true;

    /**
     * Synchronized lazy creation, so concurrent first callers get the same instance.
     */
    public static synchronized AgentWebSettingsManager getInstance() {
        if (instance == null) {
            instance = new AgentWebSettingsManager();
        }
        return instance;
    }

    public void setCacheFlag(boolean cacheFlag) {
        this.cacheFlag = cacheFlag;
    }

    @Override
    public AbsAgentWebSettings toSetting(WebView webView) {
        // Library defaults go first so the cache mode set next is not overwritten by them.
        super.toSetting(webView);
        getWebSettings().setCacheMode(cacheFlag ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
        return this;
    }
}

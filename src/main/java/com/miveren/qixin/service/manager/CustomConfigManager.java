/*
 * Holds three preference files. system_config keeps local settings, read through typed getters and
 * written in one batch. global_setting keeps the server's global config as strings. cnpc keeps the
 * whole config JSON per user. downloadGlobalSetting fills the latter two, so optString and optInt
 * see server values only after a download succeeds.
 */
package com.miveren.qixin.service.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.qixin.service.network.httpprotocol.ServiceErrorException;
import com.miveren.qixin.service.network.ruixinhttp.RuixinHttpCore;
import com.miveren.rfutils.utils.LogUtils;

/**
 * 配置：本机的系统配置（启动次数、版本号、网页存取的键值等），与从服务端下载的全局配置.
 */
public class CustomConfigManager {

    private static final String TAG = "CustomConfigManager";

    /** 批量修改系统配置，修改完一次提交. */
    public interface SystemConfigEditor {
        void edit(SharedPreferences.Editor editor);
    }

    private final SharedPreferences systemConfig;
    private final SharedPreferences globalSetting;
    /** 整份配置按用户存放（"CUSTOM"+userId），首页从中读取 THIRD_CONFIG. */
    private final SharedPreferences cnpcConfig;

    /**
     * Package-private; RuixinInstance creates it lazily with its bound context.
     */
    CustomConfigManager(Context context) {
        systemConfig = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        globalSetting = context.getSharedPreferences("global_setting", Context.MODE_PRIVATE);
        cnpcConfig = context.getSharedPreferences("cnpc", Context.MODE_PRIVATE);
    }

    public int optSystemConfigInt(String key, int defaultValue) {
        return systemConfig.getInt(key, defaultValue);
    }

    public long optSystemConfigLong(String key, long defaultValue) {
        return systemConfig.getLong(key, defaultValue);
    }

    public String optSystemConfigString(String key, String defaultValue) {
        return systemConfig.getString(key, defaultValue);
    }

    public void batchUpdateSystemConfig(SystemConfigEditor editor) {
        SharedPreferences.Editor systemEditor = systemConfig.edit();
        editor.edit(systemEditor);
        // apply writes in the background, and every change the callback made lands in this one
        // write.
        systemEditor.apply();
    }

    /** 全局配置中的值，没有时为默认值. */
    public String optString(String key, String defaultValue) {
        return globalSetting.getString(key, defaultValue);
    }

    public int optInt(String key, int defaultValue) {
        try {
            // Global values are stored as strings, so the number is parsed; a missing key parses
            // the default, and text such as "abc" also yields the default.
            return Integer.parseInt(globalSetting.getString(key, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 用当前 token 从服务端下载全局配置，整体替换本地的一份；同步网络请求，在后台线程调用.
     */
    public void downloadGlobalSetting() {
        JSONObject data = new JSONObject();
        data.put("token", RuixinInstance.getInstance().getRuixinAccountManager().token());
        try {
            RuixinResponse response = new RuixinHttpCore().requestCreate().withTag(TAG)
                    .withAction("ruixin.custom.config.get").withRequest_data(data.toJSONString()).build().post();
            if (!response.isSuccess()) {
                LogUtils.eTag(TAG, "downloadGlobalSetting", response.getErrCode(), response.getErrMsg());
                return;
            }
            // Clearing before the puts drops keys missing from the new answer, so the local copy
            // mirrors the server's.
            SharedPreferences.Editor editor = globalSetting.edit().clear();
            for (String key : response.getResultData().keySet()) {
                // Each value is stored through getString, so numbers and nested objects are kept
                // in their string form.
                editor.putString(key, response.getResultData().getString(key));
            }
            editor.apply();
            // The raw JSON is kept under CUSTOM plus the user id, e.g. CUSTOM42 for user 42, so
            // each user has a separate copy.
            cnpcConfig.edit().putString("CUSTOM" + RuixinInstance.getInstance().getRuixinAccountManager().userId(),
                    response.getResultData().toJSONString()).apply();
        } catch (ServiceErrorException e) {
            LogUtils.eTag(TAG, "downloadGlobalSetting", e);
        }
    }
}

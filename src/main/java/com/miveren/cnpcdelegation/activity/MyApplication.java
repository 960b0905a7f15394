/*
 * On start-up it sets up logging with AppConfig's debug flag and no providers. It then fills
 * ARouter's LogisticsCenter with groups taken from two root tables. As the WorkManager
 * configuration provider, it makes WorkManager start with INFO-level logging.
 */
package com.miveren.cnpcdelegation.activity;

import android.app.Application;
import android.util.Log;

import androidx.work.Configuration;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.routes.ARouter$$Root$$app;
import com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi;
import com.daltalix.sdk.core.logger.Logger;
import com.daltalix.sdk.core.logger.LoggerOption;
import com.miveren.qixin.utils.global.AppConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用基类：日志、路由表与 WorkManager 配置（AAR 的 manifest 不合并，WorkManager 按需初始化）。
 */
public class MyApplication extends Application implements Configuration.Provider {

    @Override
    public void onCreate() {
        super.onCreate();
        // 调试版输出到 logcat，发布版写滚动日志文件（AppConfig 已由子类在此之前设好）
        Logger.init(this, new LoggerOption(AppConfig.DEBUG, null, null));
        loadRouteTables();
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        // Only the minimum log level is set; every other WorkManager setting keeps its default.
        return new Configuration.Builder().setMinimumLoggingLevel(Log.INFO).build();
    }

    /**
     * 在 ARouter.init 之前载入已提交的路由表（arouter-api 自带的与本应用的），不扫描 dex.
     */
    private void loadRouteTables() {
        Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
        // Both roots write into one map keyed by group name; the app table is loaded second, so on
        // a shared name its class replaces the arouterapi one.
        new ARouter$$Root$$arouterapi().loadInto(groups);
        new ARouter$$Root$$app().loadInto(groups);
        try {
            for (Map.Entry<String, Class<? extends IRouteGroup>> e : groups.entrySet()) {
                // Each group class needs a public no-argument constructor; the new instance is
                // registered under its group name.
                LogisticsCenter.addRouteGroupDynamic(e.getKey(), e.getValue().getConstructor().newInstance());
            }
        } catch (ReflectiveOperationException e) {
            // Stops at the first group that cannot be created, and groups registered before it
            // stay registered; HashMap iteration order decides which ones those are.
            throw new IllegalStateException(e);
        }
    }
}

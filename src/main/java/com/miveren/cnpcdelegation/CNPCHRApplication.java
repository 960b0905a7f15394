/*
 * Application entry that copies build-time constants into the shared AppConfig, then starts the
 * RuixinApp library, a crash handler and ARouter. Lifecycle callbacks count started activities.
 * Whenever an activity starts while the count is zero, the SSO manager is asked whether the login
 * has timed out, and if so WelcomeActivity is opened. Memory and termination callbacks are passed
 * on to the same RuixinApp instance, and attachBaseContext installs MultiDex on older platforms.
 */
package com.miveren.cnpcdelegation;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.miveren.cnpcdelegation.activity.MyApplication;
import com.miveren.cnpcdelegation.activity.WelcomeActivity;
import com.miveren.cnpcdelegation.handler.CrashHandler;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.module.manager.SubAppModuleManager;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.utils.global.AppConfig;

public class CNPCHRApplication extends MyApplication {
    private Intent intent;


    RuixinApp        ruixinApp;
    ShortcutManager  shortcutManager;
    ShortcutInfo     shortcutInfo;
    /**
     * Number of activities between onStart and onStop; zero means none is visible, so the next
     * start is a return to the foreground.
     */
    public int count = 0;

    @Override
    public void onCreate() {
        // Runs first so AppConfig already holds the build values when super.onCreate() and
        // initAsLibrary() execute.
        initGlobalConfiguration();
        // Created before super.onCreate(); onTerminate, onLowMemory and onTrimMemory use this
        // field without a null check.
        ruixinApp = new RuixinApp();
        super.onCreate();
        new CrashHandler(this).init();
        ruixinApp.initAsLibrary(this);
        ARouter.init(this);
        initActivityState();
    }

    /**
     * 统计前台activity数量，应用回到前台时检查登录是否过期
     */
    private void initActivityState() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                //判断是否是第一个界面，如果是检查登录是否过期
                if (count == 0) {
                    // Checked only on the 0-to-1 transition. With A running (count 1), starting B
                    // gives 2 and skips the check; once every activity has stopped and count is 0
                    // again, the next start runs it.
                    if (RuixinInstance.getInstance().getSsoManager()
                                      .isLoginTimeOut(System.currentTimeMillis())) {
                        Intent intent = new Intent(getApplicationContext(), WelcomeActivity.class);
                        // Needed because the activity is launched from the application context
                        // rather than from an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }

                // Incremented after the check, so the check sees the count as it was before this
                // start.
                count++;

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Paired with onActivityStarted; the other callbacks are empty and do not touch
                // the count.
                count--;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    private void initGlobalConfiguration() {
        // Each line copies one BuildConfig constant into the matching mutable AppConfig field; a
        // field left out here keeps whatever value AppConfig initialised it with.
        AppConfig.APP_EVIROMENT = BuildConfig.APP_EVIROMENT;
        AppConfig.EVIROMENT = BuildConfig.EVIROMENT;
        AppConfig.SUBAPP_EVIROMENT = BuildConfig.SUBAPP_EVIROMENT;
        AppConfig.IDENTIFICATION = BuildConfig.IDENTIFICATION;
        AppConfig.GUIDEPAGE_ALLWAYS_ROOT = BuildConfig.GUIDEPAGE_ALLWAYS_ROOT;
        AppConfig.GUIDEPAGE_ALLWAYS = BuildConfig.GUIDEPAGE_ALLWAYS;
        AppConfig.GUIDEPAGE = BuildConfig.GUIDEPAGE;
        AppConfig.GUIDEPAGE_UPDATE = BuildConfig.GUIDEPAGE_UPDATE;
        AppConfig.COMPANY_BRIEF_PAGE = BuildConfig.COMPANY_BRIEF_PAGE;
        AppConfig.VOIP_SWITCH = BuildConfig.VOIP_SWITCH;
        AppConfig.APPSTORE_SSO = BuildConfig.APPSTORE_SSO;
        AppConfig.MULTI_TERMINAL = BuildConfig.MULTI_TERMINAL;
        AppConfig.DOCPREVIEW_EVIROMENT = BuildConfig.DOCPREVIEW_EVIROMENT;
        AppConfig.UPLOADCRASHREPORT_ONTEST = BuildConfig.UPLOADCRASHREPORT_ONTEST;
        AppConfig.JS_SDK_VERSION = BuildConfig.JS_SDK_VERSION;
        AppConfig.PROVIDER_SERVICE_HOST = BuildConfig.PROVIDER_SERVICE_HOST;

        AppConfig.DB_NAME = BuildConfig.DB_NAME;

        AppConfig.WEIXIN_APP_ID = BuildConfig.WEIXIN_APP_ID;
        AppConfig.HAS_VOIP_BUTTON = BuildConfig.HAS_VOIP_BUTTON;
        AppConfig.ENVIRONMENT_NAME = BuildConfig.ENVIRONMENT_NAME;


        AppConfig.WEIXIN_APP_SECRET = BuildConfig.WEIXIN_APP_SECRET;
        AppConfig.QQ_APP_ID = BuildConfig.QQ_APP_ID;
        AppConfig.SINA_APP_ID = BuildConfig.SINA_APP_ID;
        AppConfig.QQ_APP_SECRET = BuildConfig.QQ_APP_SECRET;
        AppConfig.SINA_APP_SECRET = BuildConfig.SINA_APP_SECRET;


        AppConfig.BUILD_TYPE = BuildConfig.BUILD_TYPE;
        AppConfig.STETHO = BuildConfig.STETHO;
        AppConfig.LOG_SAVE = BuildConfig.LOG_SAVE;
        AppConfig.DEBUG = BuildConfig.DEBUG;
        AppConfig.PROVIDER_HOST = BuildConfig.PROVIDER_HOST;
        AppConfig.SUBAPP_USE_COMPANY_PROTOCOL = BuildConfig.SUBAPP_USE_COMPANY_PROTOCOL;
        AppConfig.APP_EVIROMENT_PARTY = BuildConfig.APP_EVIROMENT_PARTY;
        AppConfig.APP_EVIROMENT_IGNORE_PETROCHINA_PARTY = BuildConfig.APP_EVIROMENT_IGNORE_PETROCHINA_PARTY;
        AppConfig.APP_EVIROMENT_CUSTOMIZATION_PARTY = BuildConfig.APP_EVIROMENT_CUSTOMIZATION_PARTY;
        AppConfig.APP_EVIROMENT_HTTPS = BuildConfig.APP_EVIROMENT_HTTPS;
        // AppConfig names this value AUTH_API_VERSION, while BuildConfig calls it IAM_VERSION.
        AppConfig.AUTH_API_VERSION = BuildConfig.IAM_VERSION;

        // Set in code rather than from BuildConfig: sub-app ordering is fixed to CLICKFREQUENCY.
        AppConfig.SUBAPP_ORDER_TYPE = SubAppModuleManager.SubAppOrderType.CLICKFREQUENCY;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ruixinApp.onTerminate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ruixinApp.onLowMemory();

    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        ruixinApp.onTrimMemory(level);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Comes first so the base context is attached before MultiDex.install(this) uses this
        // application.
        super.attachBaseContext(base);
        // 5.0以下系统需要手动加载分包
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            MultiDex.install(this);
        }
    }

}

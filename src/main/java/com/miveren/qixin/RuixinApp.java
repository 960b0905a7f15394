/*
 * initAsLibrary wraps the host application as this object's base context and publishes both
 * through static fields. Until it runs, getInstance and getContext return null and
 * getResourceString throws. The object runs background work on its own cached thread pool and
 * forwards account queries to RuixinInstance's account manager. It clears image caches when memory
 * runs low, and clear resets the session fields and three caches at logout.
 */
package com.miveren.qixin;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.rfutils.utils.CacheUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 框架的应用级入口：由宿主 Application 以库的方式启动（本对象包装宿主应用，可当 Context 用），
 * 持有后台任务线程池与当前会话的少量状态.
 */
public class RuixinApp extends Application {

    private static RuixinApp instance;
    private static Context context;

    /**
     * Cached pool: threads are created on demand and idle ones reused, so many tasks submitted at
     * once mean many threads.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private String addFriendMsg;
    private boolean isAppBack2Top;

    public static RuixinApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    public static String getResourceString(int resId) {
        // Throws NullPointerException if called before initAsLibrary has set context.
        return context.getString(resId);
    }

    /**
     * 宿主 Application.onCreate 中调用：记下应用与本实例，框架的管理器随新应用重建.
     */
    public void initAsLibrary(Application application) {
        // A ContextWrapper accepts a base context only once, so a second initAsLibrary on the same
        // object throws IllegalStateException.
        attachBaseContext(application);
        context = application;
        instance = this;
        // The static fields are already set when RuixinInstance.init runs.
        RuixinInstance.getInstance().init(application);
        // 头像等网络图片（SimpleDraweeView）
        Fresco.initialize(application);
        // 图片加载（首页轮播与网格图标）；单例只初始化一次
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(application));
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // After shutdown, queued tasks still finish, but execTask throws
        // RejectedExecutionException.
        executor.shutdown();
        RuixinInstance.getInstance().onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Only the pubsubavatar cache is dropped here; the default and mainactivity caches are
        // kept.
        CacheUtils.getInstance("pubsubavatar").clear();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // TRIM_MEMORY_MODERATE is 60, so levels 60 and 80 (COMPLETE) clear the cache; lower levels
        // such as RUNNING_LOW (10) or UI_HIDDEN (20) do nothing.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            onLowMemory();
        }
    }

    /** 在后台线程执行. */
    public void execTask(Runnable task) {
        // Returns at once; the task runs on a pool thread, so it must not touch views directly.
        executor.execute(task);
    }

    public String getAccountName() {
        // Each call asks the account manager again; nothing is cached in this class.
        return RuixinInstance.getInstance().getRuixinAccountManager().loginName();
    }

    public String getEmail() {
        return RuixinInstance.getInstance().getRuixinAccountManager().userId();
    }

    public String getPassword() {
        return RuixinInstance.getInstance().getRuixinAccountManager().getLocalPassword();
    }

    public void setAddFriendMsg(String addFriendMsg) {
        this.addFriendMsg = addFriendMsg;
    }

    public void setIsAppBack2Top(boolean isAppBack2Top) {
        this.isAppBack2Top = isAppBack2Top;
    }

    /**
     * 退出登录时清除会话状态与当前用户的缓存.
     */
    public void clear() {
        // The session fields go back to their initial values, null and false.
        addFriendMsg = null;
        isAppBack2Top = false;
        // Empties the default cache and two named ones; the mainactivity cache is cleared only
        // here, never on low memory.
        CacheUtils.getInstance().clear();
        CacheUtils.getInstance("mainactivity").clear();
        CacheUtils.getInstance("pubsubavatar").clear();
    }
}

/*
 * Process-wide holder that creates each manager on first request and caches it. init binds a
 * context and drops every cached manager, unregistering the old account manager from the event bus
 * first. Creating getters are synchronized on the instance, so concurrent first calls build one
 * object. The account manager pulls in the core manager, which pulls in the connection manager and
 * registers two modules.
 */
package com.miveren.qixin.service.manager;

import android.content.Context;

import com.miveren.qixin.module.manager.contact.ContactManager;
import com.miveren.qixin.module.manager.contact.VCardManager;
import com.miveren.qixin.module.manager.department.MultiCompanyDepartmentManager;
import com.miveren.qixin.module.manager.home.HomePageCustomManager;
import com.miveren.qixin.module.manager.pubsub.PubSubManager;
import com.miveren.qixin.module.manager.statistic.StatisticReportManager;
import com.miveren.qixin.service.im.engine.interfaces.IRuixinIM;
import com.miveren.qixin.service.im.engine.interfaces.account.IRuixinAccountManager;
import com.miveren.qixin.service.manager.engine.connection.RongConnectionManager;
import com.miveren.qixin.service.network.httpapi.RestfulApi;

import org.greenrobot.eventbus.EventBus;

/**
 * 框架管理器的中枢：各管理器在第一次取用时创建，应用启动时（RuixinApp.initAsLibrary）重置.
 */
public class RuixinInstance {

    /**
     * Eagerly created, so getInstance needs no locking.
     */
    private static final RuixinInstance INSTANCE = new RuixinInstance();

    /**
     * Set only by init; isReady treats null as not ready.
     */
    private Context context;
    private CustomConfigManager customConfigManager;
    private SsoManager ssoManager;
    private VCardManager vCardManager;
    private RuixinAccountManager accountManager;
    private RuixinCoreManager coreManager;
    private RongConnectionManager connectionManager;
    private UserMultiCompanyManager userMultiCompanyManager;
    private MultiCompanyDepartmentManager departmentManager;
    private ContactManager contactManager;
    private HomePageCustomManager homePageCustomManager;
    private StatisticReportManager statisticReportManager;
    private PubSubManager pubSubManager;

    private RuixinInstance() {
    }

    public static RuixinInstance getInstance() {
        return INSTANCE;
    }

    /**
     * 绑定新的应用 Context，丢弃上一个应用对象的管理器.
     */
    public synchronized void init(Context context) {
        this.context = context;
        customConfigManager = null;
        ssoManager = null;
        vCardManager = null;
        if (accountManager != null) {
            // Unregistering before dropping the reference stops the old manager from still
            // receiving events after a reset.
            EventBus.getDefault().unregister(accountManager);
        }
        accountManager = null;
        coreManager = null;
        connectionManager = null;
        userMultiCompanyManager = null;
        departmentManager = null;
        contactManager = null;
        homePageCustomManager = null;
        statisticReportManager = null;
        pubSubManager = null;
    }

    /** 应用结束时（RuixinApp.onTerminate）释放账号与核心模块. */
    public synchronized void onDestroy() {
        // Only the account manager is torn down; the other cached managers stay as they are.
        if (accountManager != null) {
            accountManager.onDestroy();
        }
    }

    /**
     * Needs init first, because the manager opens its preference files from the bound context.
     */
    public synchronized CustomConfigManager getCustomConfigManager() {
        if (customConfigManager == null) {
            customConfigManager = new CustomConfigManager(context);
        }
        return customConfigManager;
    }

    public synchronized VCardManager getVCardManager() {
        if (vCardManager == null) {
            vCardManager = new VCardManager();
        }
        return vCardManager;
    }

    public synchronized SsoManager getSsoManager() {
        if (ssoManager == null) {
            ssoManager = new SsoManager();
        }
        return ssoManager;
    }

    /**
     * 账号管理在第一次取用时创建并初始化（初始化中各模块会回头取用它，所以先赋值）.
     */
    public synchronized RuixinAccountManager getRuixinAccountManager() {
        if (accountManager == null) {
            // Building the account manager forces the core and connection managers into existence;
            // the lock is reentrant, so these nested getters run on the same thread without
            // blocking.
            accountManager = new RuixinAccountManager(getCoreManager(), getRongConnectionManager(), RestfulApi.getInstance());
            accountManager.init(context);
        }
        return accountManager;
    }

    /**
     * Same object as getRuixinAccountManager, seen through the interface.
     */
    public IRuixinAccountManager getRuixinAccount() {
        return getRuixinAccountManager();
    }

    public synchronized RuixinCoreManager getCoreManager() {
        if (coreManager == null) {
            // The connection manager is passed as the IRuixinIM that modules receive in init.
            coreManager = new RuixinCoreManager(getRongConnectionManager());
            // Module order here is the order RuixinCoreManager forwards events in.
            coreManager.addModule(getUserMultiCompanyManager());
            coreManager.addModule(getStatisticReportManager());
        }
        return coreManager;
    }

    public synchronized RongConnectionManager getRongConnectionManager() {
        if (connectionManager == null) {
            connectionManager = new RongConnectionManager();
        }
        return connectionManager;
    }

    /**
     * Same connection manager object, typed as IRuixinIM.
     */
    public IRuixinIM getImManager() {
        return getRongConnectionManager();
    }

    public synchronized UserMultiCompanyManager getUserMultiCompanyManager() {
        if (userMultiCompanyManager == null) {
            userMultiCompanyManager = new UserMultiCompanyManager();
        }
        return userMultiCompanyManager;
    }

    /**
     * 统计模块：作为业务模块挂到 RuixinCoreManager 上，随其 init / onLogin 启动（构造须在主线程）.
     */
    public synchronized StatisticReportManager getStatisticReportManager() {
        if (statisticReportManager == null) {
            // Takes the common API from the RestfulApi singleton at creation.
            statisticReportManager = new StatisticReportManager(RestfulApi.getInstance().getCommonApi());
        }
        return statisticReportManager;
    }

    public synchronized PubSubManager getPubSubManager() {
        if (pubSubManager == null) {
            pubSubManager = new PubSubManager();
        }
        return pubSubManager;
    }

    public synchronized MultiCompanyDepartmentManager getMultiCompanyDepartmentManager() {
        if (departmentManager == null) {
            departmentManager = new MultiCompanyDepartmentManager();
        }
        return departmentManager;
    }

    public synchronized ContactManager getContactManager() {
        if (contactManager == null) {
            contactManager = new ContactManager();
        }
        return contactManager;
    }

    public synchronized HomePageCustomManager getHomePageCusomManager() {
        if (homePageCustomManager == null) {
            homePageCustomManager = new HomePageCustomManager();
        }
        return homePageCustomManager;
    }

    // 浏览器（网页命令）所需
    /** 已绑定应用且已登录时为 true */
    public boolean isReady() {
        // Short-circuits on a null context, so before init no account manager is built; after
        // init, the call may create the account manager and its dependencies.
        return context != null && getRuixinAccount().isLogined();
    }

    public com.miveren.qixin.module.manager.UnreadNumberManager getUnreadNumberManager() {
        // Unlike the other getters, this returns a new object on each call and is not cached.
        return new com.miveren.qixin.module.manager.UnreadNumberManager(context);
    }

    public RunningEnvironment getRunningEnvironment() {
        // Also a new object per call, built over the cached config manager.
        return new RunningEnvironment(getCustomConfigManager());
    }
}

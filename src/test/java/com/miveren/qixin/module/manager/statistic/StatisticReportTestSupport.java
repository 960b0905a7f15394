package com.miveren.qixin.module.manager.statistic;

import android.app.Application;
import android.content.Context;

import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.service.manager.AccountTestSupport;
import com.miveren.qixin.service.manager.RuixinAccountManager;
import com.miveren.qixin.service.manager.RuixinInstance;

import stubserver.StubServer;

/** Shared by the statistics and pub-sub tests: a logged-in start against the server. */
public final class StatisticReportTestSupport {

    private StatisticReportTestSupport() {
    }

    /** The app's start with a stored, valid token: the account manager restores the session and logs the modules in. */
    public static void loginFromStoredToken(StubServer server, Application app) {
        new RuixinApp().initAsLibrary(app);
        StubServer.Session session = server.issue(server.userByLogin(AccountTestSupport.USER));
        app.getSharedPreferences(RuixinAccountManager.TOKEN, Context.MODE_PRIVATE).edit()
                .putString(RuixinAccountManager.TOKEN, session.token)
                .putString(RuixinAccountManager.UNIQUE_NAME, "zhangsan")
                .putLong(RuixinAccountManager.CURRENT, System.currentTimeMillis())
                .putLong(RuixinAccountManager.EXPIRE_TIME, 7200)
                .commit();
        RuixinInstance.getInstance().getRuixinAccountManager().tokenOutDate();
    }
}

package com.miveren.qixin.module.manager.statistic;

import android.app.Application;
import android.content.Context;

import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.service.manager.RuixinInstance;

import stubserver.StubServer;

/** Shared by the statistics and pub-sub tests: a logged-in start against the server. */
public final class StatisticReportTestSupport {

    private StatisticReportTestSupport() {
    }

    /** The app's start with a stored, valid token: the account manager restores the session and logs the modules in. */
    public static void loginFromStoredToken(StubServer server, Application app) {
        new RuixinApp().initAsLibrary(app);
        StubServer.Session session = server.issue(server.userByLogin("zhangsan@cnpc.example"));
        app.getSharedPreferences("token", Context.MODE_PRIVATE).edit()
                .putString("token", session.token)
                .putString("unique_name", "zhangsan")
                .putLong("current", System.currentTimeMillis())
                .putLong("expire_time", 7200)
                .commit();
        RuixinInstance.getInstance().getRuixinAccountManager().tokenOutDate();
    }
}

package com.miveren.cnpcdelegation.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.miveren.qixin.service.manager.RuixinInstance;

import org.robolectric.RuntimeEnvironment;
import com.miveren.qixin.utils.global.RuiXinEnum;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** 个人信息与隐私设置测试共用：起服务器、经应用自己的登录链登录、等待后台结果。 */
final class PersonalTestSupport {

    private PersonalTestSupport() {
    }

    static StubServer startServerAndLogin(String loginName, String password) throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("rx.server.url", server.url());
        Context app = RuntimeEnvironment.getApplication();
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        RuixinInstance.getInstance().getRuixinAccountManager()
                .onLogin(loginName, password, RuiXinEnum.RuiXinLoginAccountType.ACCOUNT);
        waitFor(() -> RuixinInstance.getInstance().getRuixinAccountManager().isLogined());
        return server;
    }

    /** 让主线程消息与后台请求轮流推进，直到条件成立（最多 10 秒）。 */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Shared helpers for the account tests. startServer starts a stub server, points the app at it
 * through system properties, installs a test WorkManager with a synchronous executor, and resets
 * static state that an earlier test's application left behind. ssoLogin drives the security-token
 * login and waits until the companies are loaded. waitFor alternates main-looper drains with
 * releasing tagged enqueued work until a condition holds. Tests call startServer in setUp, before
 * anything that talks to the server.
 */
package com.miveren.qixin.service.manager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import androidx.core.content.FileProvider;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.miveren.qixin.service.network.httpprotocol.RequestMethodRouter;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** 账号测试共用：起服务器并指向它、测试用 WorkManager、等待后台结果。 */
public final class AccountTestSupport {
    /**
     * The login name looked up on the stub server by ssoLogin and by the login tests.
     */
    public static final String USER = "zhangsan@cnpc.example";

    private AccountTestSupport() {
    }

    /** 起服务器，应用与安全令都指向它；清掉上一个测试留下的地址切换、文件与跳转缓存。 */
    public static StubServer startServer() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("rx.server.url", server.url());
        System.setProperty("rx.sso.user", USER);
        // Cleared so that an answer set by an earlier test does not carry over.
        System.clearProperty("rx.sso.answer");
        // This static map is emptied so entries stored during an earlier test are not reused.
        RequestMethodRouter.methodMap.clear();
        Context app = RuntimeEnvironment.getApplication();
        // Re-initialising for each test gives every test its own test WorkManager.
        // SynchronousExecutor runs work on the calling thread.
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        // FileProvider 按 authority 缓存上一个测试应用的目录：清掉
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // ARouter 只在第一个测试应用上 init，不带 Context 的跳转用它记下的应用：换成本测试的
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        // The field is static, so the target object passed is null.
        context.set(null, app);
        return server;
    }

    /** 经安全令登录链（SsoManager.shadowLogin）登录服务器为 USER 保存的 IAM 令牌，等到账号就绪。 */
    public static void ssoLogin(StubServer server) throws Exception {
        String iam = server.userByLogin(USER).iamToken;
        RuixinInstance.getInstance().getSsoManager().shadowLogin("LoginSsoTask", iam, "manual", System.currentTimeMillis());
        UserMultiCompanyManager companies = RuixinInstance.getInstance().getUserMultiCompanyManager();
        // "Ready" means at least one company is listed and the major company has an id.
        waitFor(() -> companies.getCompanies().size() > 0 && companies.getMajorCompany().getCompanyId() != null);
    }

    /**
     * 让主线程消息与后台请求轮流推进，直到条件成立（最多 10 秒）；测试环境没有“已连接”的网络状态，
     * 等待中的任务一律视为网络条件已满足。
     */
    public static void waitFor(BooleanSupplier condition) throws Exception {
        // The deadline is ten seconds from now. Once it passes while the condition is still false,
        // the assertion fails the test.
        long end = System.currentTimeMillis() + 10000;
        Context app = RuntimeEnvironment.getApplication();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Only work carrying these tags is released. Other enqueued work, such as the
            // statistics uploads, stays held until a test drives it.
            for (String tag : new String[]{"loginTask", "checkVersion", "userInfo", "imInit", "fresh-token"}) {
                for (WorkInfo info : WorkManager.getInstance(app).getWorkInfosByTag(tag).get()) {
                    if (info.getState() == WorkInfo.State.ENQUEUED) {
                        WorkManagerTestInitHelper.getTestDriver(app).setAllConstraintsMet(info.getId());
                    }
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives background threads time to deliver results between looper
            // drains.
            Thread.sleep(20);
        }
        // A final drain runs callbacks posted just as the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

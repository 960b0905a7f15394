/*
 * Drives session handling against the stub server, reading token state straight from the shared
 * preferences file named by RuixinAccountManager.TOKEN. The refresh work is located as unique work
 * named after FreshTokenTask, and its stored initial delay is read from WorkManager's work
 * database. The user-info worker is run directly through TestWorkerBuilder to compare its failure
 * and retry outcomes. The foreground timeout test plants "ssotoken" and "startTime" values and
 * observes the activities that the application starts.
 */
package com.miveren.qixin.service.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.testing.TestWorkerBuilder;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.miveren.cnpcdelegation.activity.WelcomeActivity;
import com.miveren.qixin.service.manager.account.UserInfoTask;
import com.miveren.qixin.service.manager.engine.connection.RuixinConnectionResult;
import com.miveren.qixin.storage.db.entity.RuixinAccount;
import com.miveren.qixin.storage.db.greendao.dao.RuixinAccountDao;
import com.miveren.qixin.storage.db.greendao.manager.DaoManager;
import com.miveren.qixin.utils.global.RuiXinEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import stubserver.StubServer;

/** token 保存与重启恢复、90% 时刷新、过期回登录页、回到前台时的 24 小时登录超时。 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private SharedPreferences tokenPrefs() {
        return app.getSharedPreferences(RuixinAccountManager.TOKEN, Context.MODE_PRIVATE);
    }

    /**
     * Returns null until the refresh work is enqueued, so waitFor can poll it.
     */
    private WorkInfo freshTask() throws Exception {
        List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork(FreshTokenTask.class.getName()).get();
        return infos.isEmpty() ? null : infos.get(0);
    }

    @Test
    public void userInfoStepEndsWhenTheServerRefusesAndRetriesWhenItIsDown() throws Exception {
        AccountTestSupport.ssoLogin(server);
        // An unknown unique name. The worker is run directly through doWork, bypassing WorkManager
        // scheduling.
        Data unknown = new Data.Builder().putString(RuixinAccountManager.UNIQUE_NAME, "nobody").build();
        // When the server refuses the unknown user, the worker ends with failure rather than
        // retry.
        assertEquals(ListenableWorker.Result.failure(), TestWorkerBuilder.from(app, UserInfoTask.class).setInputData(unknown).build().doWork());
        server.downPaths.add("/core/restful");
        // With the REST path down, the same input gives retry, so an outage is treated as
        // temporary.
        assertEquals(ListenableWorker.Result.retry(), TestWorkerBuilder.from(app, UserInfoTask.class).setInputData(unknown).build().doWork());
    }

    @Test
    public void sessionRestoredAfterRestart() throws Exception {
        AccountTestSupport.ssoLogin(server);
        String token = tokenPrefs().getString(RuixinAccountManager.TOKEN, null);
        // Re-initialising rebuilds the managers from stored state, standing in for a process
        // restart.
        RuixinInstance.getInstance().init(app);
        RuixinAccountManager restarted = RuixinInstance.getInstance().getRuixinAccountManager();
        assertFalse(restarted.tokenOutDate());
        assertEquals(token, restarted.token());
        assertEquals("zhangsan", restarted.userId());
        // The server still holds the restored token as a valid session.
        assertTrue(server.sessions.get(token).valid(System.currentTimeMillis()));
    }

    @Test
    public void refreshScheduledAtNinetyPercentAndReplacesToken() throws Exception {
        // A token life of 1000 s puts the 90% point at 900 s, which is 900,000 ms.
        server.tokenLifeSeconds = 1000;
        AccountTestSupport.ssoLogin(server);
        AccountTestSupport.waitFor(() -> {
            try {
                return freshTask() != null;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        WorkInfo fresh = freshTask();
        long delay = WorkManagerImpl.getInstance(app).getWorkDatabase().workSpecDao()
                .getWorkSpec(fresh.getId().toString()).initialDelay;
        // The initial delay must be at most 900,000 ms and no more than 5 s below it, leaving room
        // for time spent between the login and the scheduling.
        assertTrue("delay " + delay, delay > 895_000 && delay <= 900_000);
        String old = tokenPrefs().getString(RuixinAccountManager.TOKEN, null);
        // Marking the initial delay met lets the refresh run now.
        WorkManagerTestInitHelper.getTestDriver(app).setInitialDelayMet(fresh.getId());
        // Using old as the default means a missing key does not end the wait. The loop waits for a
        // different token to be stored.
        AccountTestSupport.waitFor(() -> !old.equals(tokenPrefs().getString(RuixinAccountManager.TOKEN, old)));
        String renewed = tokenPrefs().getString(RuixinAccountManager.TOKEN, null);
        // The old session is gone from the server and the new one is valid.
        assertNull(server.sessions.get(old));
        assertTrue(server.sessions.get(renewed).valid(System.currentTimeMillis()));
        // The in-memory account is also checked, because it may pick up the renewed token later
        // than the preferences do.
        AccountTestSupport.waitFor(() -> renewed.equals(RuixinInstance.getInstance().getRuixinAccount().token()));
    }

    @Test
    public void passwordLoginStoresNoPlainPasswordAndTakesItsOwnAccount() throws Exception {
        AccountTestSupport.ssoLogin(server);
        // 另一账号的行排在后面，仍标着已登录
        RuixinAccountDao accounts = DaoManager.getInstance().getDaoSession().getRuixinAccountDao();
        RuixinAccount other = new RuixinAccount(null, null, "wangwu", "wangwu@cnpc.example", null, null, null, null, true, 0, null, null);
        accounts.insert(other);
        try {
            RuixinAccountManager manager = RuixinInstance.getInstance().getRuixinAccountManager();
            // onLogin returns the UUID of the login work, which is used to read that work's stored
            // spec.
            UUID login = manager.onLogin(AccountTestSupport.USER, "Pass1234", RuiXinEnum.RuiXinLoginAccountType.ACCOUNT);
            // Work input is persisted in the work database, so the password stored there must
            // differ from the plain text.
            assertNotEquals("Pass1234", WorkManagerImpl.getInstance(app).getWorkDatabase().workSpecDao()
                    .getWorkSpec(login.toString()).input.getString("password"));
            AccountTestSupport.waitFor(() -> WorkManagerImpl.getInstance(app).getWorkDatabase().workSpecDao()
                    .getWorkSpec(login.toString()).state == WorkInfo.State.SUCCEEDED);
            // selfAccount must resolve to the user who just logged in, not to the extra account
            // row.
            AccountTestSupport.waitFor(() -> "zhangsan".equals(manager.selfAccount().getUniqName()));
            // The account still yields the plain password even though the work input held a
            // different value.
            assertEquals("Pass1234", manager.selfAccount().getPassword());
        } finally {
            // Deleted in finally so that the extra row does not reach later tests even when an
            // assertion fails.
            accounts.delete(other);
        }
    }

    @Test
    public void expiredTokenSendsToLoginRoute() throws Exception {
        // 用户曾用退出按钮清掉保存的密码，之后经安全令登录
        RuixinInstance.getInstance().getRuixinAccountManager().onLogout(true);
        AccountTestSupport.ssoLogin(server);
        // Moves the stored login time back 7201 s, just over two hours, so that tokenOutDate
        // reports the token as expired.
        tokenPrefs().edit().putLong(RuixinAccountManager.CURRENT, System.currentTimeMillis() - 7201_000L).commit();
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, "com.miveren.cnpcdelegation.activity.MainActivity");
        // The shadow ActivityManager reports MainActivity as the top task while the expired token
        // is handled.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        assertTrue(RuixinInstance.getInstance().getRuixinAccountManager().tokenOutDate());
        // Reading the token on an expired session leads to an activity start, which the wait below
        // observes.
        RuixinInstance.getInstance().getRuixinAccount().token();
        AccountTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isFromTokenFail", false));
        // 之后被踢下线：没有可自动登录的账号，照样退出
        RuixinInstance.getInstance().getRongConnectionManager().onClosedByServer(RuixinConnectionResult.kickoff);
        assertFalse(RuixinInstance.getInstance().getRuixinAccountManager().isLogined());
    }

    @Test
    public void foregroundLoginTimeOutBothWays() {
        // A start time 23 hours old lies inside the 24-hour limit; one 25 hours old lies past it.
        long hour = 3600_000L;
        tokenPrefs().edit().putString("ssotoken", "iam-7f3a91").putLong("startTime", System.currentTimeMillis() - 23 * hour).commit();
        // Taking an activity to the foreground and back with a 23-hour-old start time starts
        // nothing.
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        assertNull(shadowOf(app).getNextStartedActivity());

        // At 25 hours, bringing an activity to the foreground starts WelcomeActivity.
        tokenPrefs().edit().putLong("startTime", System.currentTimeMillis() - 25 * hour).commit();
        Robolectric.buildActivity(Activity.class).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
    }
}

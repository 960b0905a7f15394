/*
 * Logs in with an account and password against the stub server and waits for the IM layer to
 * authenticate. It then simulates the server closing the connection with a kickoff. The test
 * checks that a "kickoff" flag is stored in the default preferences, that the manager reports
 * logged out while the latest account keeps its password, and that an auto-login attempt still
 * returns a non-null result.
 */
package com.miveren.qixin.service.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import com.miveren.qixin.service.manager.engine.connection.RuixinConnectionResult;
import com.miveren.qixin.utils.global.RuiXinEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** 被踢下线（保留密码）；退出按钮清密码见 HRPersonalInfoActivityTest。 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private RuixinAccountManager manager;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
        manager = RuixinInstance.getInstance().getRuixinAccountManager();
        manager.onLogin(AccountTestSupport.USER, "Pass1234", RuiXinEnum.RuiXinLoginAccountType.ACCOUNT);
        // Waiting for IM authentication ensures the kickoff arrives on an established session.
        AccountTestSupport.waitFor(() -> RuixinInstance.getInstance().getImManager().isAuthenticated());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void kickoffLogsOutKeepingPassword() {
        // The close is delivered by calling the connection manager directly, not through a real
        // socket.
        RuixinInstance.getInstance().getRongConnectionManager().onClosedByServer(RuixinConnectionResult.kickoff);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("kickoff", false));
        assertFalse(manager.isLogined());
        assertEquals("Pass1234", manager.getLatestLoginAccount().getPassword());
        // 已无可自动登录的账号：自动登录照样发起，由服务器回答
        assertNotNull(manager.onAutoLogin());
    }
}

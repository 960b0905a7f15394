/*
 * Tests single sign-on from the welcome screen's login button through the security-token answer
 * and the login request to the web main screen. Failure cases are set through system properties
 * and the stub server's downPaths. Each test uses clickLoginAndWait, or the same steps by hand,
 * and counts the server's recorded hits to see which hosts were tried. The host switch tests show
 * three failed attempts on /core/restful before one on the alternate login path, and a 503 message
 * once that also fails.
 */
package com.miveren.cnpcdelegation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.miveren.cnpcdelegation.R;
import com.miveren.qixin.service.manager.AccountTestSupport;
import com.miveren.qixin.service.manager.RuixinAccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** 欢迎页登录按钮 -> 安全令 -> 登录链 -> 网页主界面，以及各失败路径。 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeSsoLoginTest {
    /**
     * The web main screen is identified only by its class name string.
     */
    private static final String BROWSER = "com.miveren.cnpcdelegation.activity.DelegationBrowserActivity";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the welcome screen, drops the pages it opened during start-up, clicks login, and
     * waits for a new page or a toast. It returns the next started intent, or null when only a
     * toast came.
     */
    private Intent clickLoginAndWait() throws Exception {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // getNextStartedActivity removes each intent it returns, so the empty loop drains the
        // queue.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // 丢掉启动阶段打开的页面
        }
        activity.findViewById(R.id.btn_sso_login).performClick();
        AccountTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null
                || ShadowToast.getLatestToast() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Counts exact matches; a failed attempt is recorded with a trailing " down", so it is counted
     * apart from a success.
     */
    private long hits(String hit) {
        return server.hits.stream().filter(h -> h.equals(hit)).count();
    }

    @Test
    public void ssoLoginOpensWebMainScreen() throws Exception {
        Intent next = clickLoginAndWait();
        assertEquals(BROWSER, next.getComponent().getClassName());
        // The path extra is the stub server's base URL, with no trailing slash.
        assertEquals(server.url(), next.getStringExtra("path"));
        String token = RuntimeEnvironment.getApplication()
                .getSharedPreferences(RuixinAccountManager.TOKEN, Context.MODE_PRIVATE).getString(RuixinAccountManager.TOKEN, null);
        // The token saved in preferences under RuixinAccountManager.TOKEN must map to a server
        // session for the user zhangsan.
        assertEquals("zhangsan", server.sessions.get(token).user.uniqueName);
    }

    @Test
    public void refusedUserGetsTokenAppMessage() throws Exception {
        // rx.sso.user makes the token step answer for an account without a security token. The
        // login request is then never sent.
        System.setProperty("rx.sso.user", "nobody@cnpc.example");
        assertNull(clickLoginAndWait());
        assertEquals("安全令：用户未开通安全令", ShadowToast.getTextOfLatestToast());
        assertEquals(0, hits("/core/restful ruixin.authentication.user.login"));
    }

    @Test
    public void cancelStaysOnWelcome() throws Exception {
        // rx.sso.answer set to "cancel" makes the token step report a cancel, which should open
        // nothing and show nothing.
        System.setProperty("rx.sso.answer", "cancel");
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // 丢掉启动阶段打开的页面
        }
        activity.findViewById(R.id.btn_sso_login).performClick();
        // A fixed 300 ms pause, since there is no event to wait for when nothing is expected to
        // happen.
        Thread.sleep(300);
        AccountTestSupport.waitFor(() -> true);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
        assertEquals(0, hits("/core/restful ruixin.authentication.user.login"));
    }

    @Test
    public void serverDownRetriesThenSwitchesHostAfterThree() throws Exception {
        // Marking /core/restful down makes every request on that path fail and be recorded with "
        // down".
        server.downPaths.add("/core/restful");
        Intent next = clickLoginAndWait();
        assertEquals(BROWSER, next.getComponent().getClassName());
        assertEquals(3, hits("/core/restful ruixin.authentication.user.login down"));
        // After three failures on the main path, the login switches to /core/auth-klkj/V2/login
        // and succeeds there on the first try.
        assertEquals(1, hits("/core/auth-klkj/V2/login ruixin.authentication.user.login"));
    }

    @Test
    public void givesUpWithMessageAtFourthFailure() throws Exception {
        server.downPaths.add("/core/restful");
        server.downPaths.add("/core/auth-klkj/V2/login");
        assertNull(clickLoginAndWait());
        assertEquals(3, hits("/core/restful ruixin.authentication.user.login down"));
        assertEquals(1, hits("/core/auth-klkj/V2/login ruixin.authentication.user.login down"));
        // 3 failures on the main path plus 1 on the alternate path make four. After the fourth,
        // the login stops and shows the 503 message.
        assertEquals("服务暂不可用（503）", ShadowToast.getTextOfLatestToast());
    }
}

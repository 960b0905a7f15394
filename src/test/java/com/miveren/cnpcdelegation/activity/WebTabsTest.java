/*
 * Tests the screens that host a system WebView: the annuity main screen's "Mine" tab and the
 * stand-alone WebFragment. setUp starts a stub server and logs in, so pages load with a session
 * token. The loaded helper reads the URL from the WebView inside rl_webview. The tests cover the
 * start page, the offline error page, EventBus registration across the lifecycle, the token query
 * parameter, and how tel: and other-host links are handled.
 */
package com.miveren.cnpcdelegation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.miveren.cnpcdelegation.R;
import com.miveren.cnpcdelegation.fragment.WebFragment;
import com.miveren.qixin.service.manager.AccountTestSupport;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.utils.global.GlobalConfig;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** 系统 WebView 页签（年金主界面的“我的”、WebFragment）。 */
@RunWith(RobolectricTestRunner.class)
public class WebTabsTest {
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
        AccountTestSupport.ssoLogin(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** 页签中的 WebView 载入的地址（尚未载入时为 null） */
    private static String loaded(AppCompatActivity activity) {
        // The WebView is always the first child of rl_webview. The helper returns null while the
        // container is missing or still empty.
        ViewGroup parent = activity.findViewById(R.id.rl_webview);
        if (parent == null || parent.getChildCount() == 0) {
            return null;
        }
        return shadowOf((WebView) parent.getChildAt(0)).getLastLoadedUrl();
    }

    @Test
    public void annuityMainShowsMinePageAndStaysSubscribed() throws Exception {
        ActivityController<CnpcAnnuityMainActivity> controller = Robolectric.buildActivity(CnpcAnnuityMainActivity.class).setup();
        CnpcAnnuityMainActivity activity = controller.get();
        AccountTestSupport.waitFor(() -> loaded(activity) != null);
        String url = loaded(activity);
        // With a session, the Mine tab opens the stub server's root, with a trailing slash.
        assertEquals(server.url() + "/", url);
        // 暂停后仍收得到令牌更新等事件
        Fragment mine = activity.getSupportFragmentManager().findFragmentByTag("MineFragment");
        controller.pause().resume();
        // The fragment stays subscribed across pause and resume, so events such as token updates
        // still arrive while the screen is in the background.
        assertTrue(EventBus.getDefault().isRegistered(mine));
        controller.pause().stop().destroy();
        // Only destroying the activity unregisters the fragment from EventBus.
        assertTrue(!EventBus.getDefault().isRegistered(mine));
    }

    @Test
    public void offlineShowsLocalErrorPage() throws Exception {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        CnpcAnnuityMainActivity activity = Robolectric.buildActivity(CnpcAnnuityMainActivity.class).setup().get();
        AccountTestSupport.waitFor(() -> loaded(activity) != null);
        // With no active network, the tab loads the local error page instead of a server URL and
        // shows the qjcwllj toast.
        assertEquals(GlobalConfig.LOCAL_ERROR_PAGE_URL, loaded(activity));
        assertEquals(app.getString(R.string.qjcwllj), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webFragmentLoadsItsUrlWithToken() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString("url", server.url() + "/portal/notice");
        fragment.setArguments(args);
        // commitNow adds the fragment synchronously, so its views exist as soon as this line
        // returns. The URL comes from the "url" argument.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        AccountTestSupport.waitFor(() -> loaded(host) != null);
        String token = RuixinInstance.getInstance().getRuixinAccount().token();
        // The token is appended as a query parameter after "?". The URL is passed as the assertion
        // message, so a failure shows what was loaded.
        assertTrue(loaded(host), loaded(host).startsWith(server.url() + "/portal/notice?"));
        assertTrue(loaded(host), loaded(host).contains("token=" + token));

        // 电话链接只打开拨号界面
        WebView web = (WebView) ((ViewGroup) host.findViewById(R.id.rl_webview)).getChildAt(0);
        // A tel: link is handed to the dialer with ACTION_DIAL instead of being loaded in the
        // WebView.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:01012345678");
        assertEquals(android.content.Intent.ACTION_DIAL, shadowOf(host).getNextStartedActivity().getAction());
        // 别的主机的链接不带含 token 的 Referer
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://203.0.113.99/news.html");
        // String.valueOf keeps this check working when no extra headers were set, since it turns
        // null into "null".
        assertTrue(!String.valueOf(shadowOf(web).getLastAdditionalHttpHeaders()).contains(token));
    }
}

/*
 * Starts the app through the real CNPCHRApplication and checks the welcome screen, its start chain
 * and the forced-update path. Each test starts its own stub server and publishes its address
 * before any activity is built. A local waitFor alternates main-looper idling with short sleeps
 * until a condition holds. MDM lock and clean orders, keyed by the device's Android ID, must stop
 * the start before the version check. A forced version must show an update dialog that cannot be
 * closed.
 */
package com.miveren.cnpcdelegation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.miveren.cnpcdelegation.CNPCHRApplication;
import com.miveren.cnpcdelegation.R;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.subapps.version.VersionDownloadIntentService;
import com.miveren.qixin.ui.widget.DownloadVersionDialog;
import com.miveren.rfutils.utils.DeviceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** 从桌面图标经真实的 CNPCHRApplication 启动到欢迎页，以及版本检查的强制更新。 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        // Set before any activity is built, so the start chain sees this server's address.
        System.setProperty("rx.server.url", server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** 主线程消息与后台请求轮流推进，直到条件成立（最多 10 秒）. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 10,000 ms from now. The condition is checked before each idle pass, so
        // one that already holds returns without idling.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            // The 20 ms sleep gives background requests time to finish between main-looper passes.
            Thread.sleep(20);
        }
    }

    @Test
    public void launcherOpensWelcomeWithLoginButton() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The test runs under the real application class, so its start-up code runs as it would on
        // a device.
        assertTrue(app instanceof CNPCHRApplication);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launcher.getComponent().getClassName());

        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        Button login = activity.findViewById(R.id.btn_sso_login);
        assertTrue(login.isShown());
        assertEquals(app.getString(R.string.welcome_sso_login), login.getText().toString());
        // 启动链（设备管理、数据库、版本检查）走完后记下本机版本号
        waitFor(() -> RuixinInstance.getInstance().getCustomConfigManager()
                .optSystemConfigLong("versioncode", 0) > 0);
        assertTrue(server.hits.contains("/core/restful ruixin.version.check"));
    }

    @Test
    public void pushLinkWithoutOptionsOpensWelcome() {
        Context app = RuntimeEnvironment.getApplication();
        Intent push = new Intent(app, WelcomeActivity.class).setData(Uri.parse("rong://push?isFromPush=true"));
        Robolectric.buildActivity(WelcomeActivity.class, push).setup();
        // The isFromPush query parameter of the push link is stored as a boolean in the
        // "rong.push" preferences.
        assertTrue(app.getSharedPreferences("rong.push", 0).getBoolean("isFromPush", false));
    }

    @Test
    public void deviceLockedOrWipedByTheAdministratorStopsTheStart() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String device = String.valueOf(DeviceUtils.getAndroidID());
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        server.mdmOrders.put(device, "lock");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // The MDM notification uses tag "mdm" and id 0, so a later order replaces it under the
        // same key.
        waitFor(() -> notifications.getNotification("mdm", 0) != null);
        assertEquals(app.getString(R.string.mdm_locked), shadowOf(notifications.getNotification("mdm", 0)).getContentText());
        assertFalse(server.hits.contains("/core/restful ruixin.version.check"));

        // 清除：数据库、设置与文件都删掉
        app.getSharedPreferences("cnpc", Context.MODE_PRIVATE).edit().putString("CUSTOMzhangsan", "{}").commit();
        server.mdmOrders.put(device, "clean");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // The notification already exists from the lock step, so the wait is for its text to turn
        // into mdm_cleaned.
        waitFor(() -> app.getString(R.string.mdm_cleaned).contentEquals(shadowOf(notifications.getNotification("mdm", 0)).getContentText()));
        assertTrue(app.getSharedPreferences("cnpc", Context.MODE_PRIVATE).getAll().isEmpty());
        assertFalse(server.hits.contains("/core/restful ruixin.version.check"));
    }

    @Test
    public void forcedUpdateBlocksStartAndDownloads() throws Exception {
        // Integer.MAX_VALUE as the version code is above any installed version, so an update is
        // always offered.
        server.versionInfo.put("version_code", Integer.MAX_VALUE);
        server.versionInfo.put("current_version", "9.9.9");
        server.versionInfo.put("title", "9.9.9");
        server.versionInfo.put("force", true);
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DownloadVersionDialog);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("人力委托 9.9.9", ((TextView) dialog.findViewById(R.id.tv_version_title)).getText().toString());
        // A forced update hides the close button, leaving update as the only way out of the
        // dialog.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_version_close).getVisibility());
        dialog.findViewById(R.id.btn_version_update).performClick();
        // Starting the download also finishes the welcome screen, so the app does not go on to
        // start.
        assertTrue(activity.isFinishing());
        Intent download = shadowOf(activity).getNextStartedService();
        assertEquals(VersionDownloadIntentService.class.getName(), download.getComponent().getClassName());
        assertEquals("/download/app.apk", download.getStringExtra("downloadUrl"));
    }
}

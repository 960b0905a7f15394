/*
 * Robolectric tests that drive the delegation browser with bridge calls taken from the stub
 * server's test page and check the JavaScript each call hands back to the page. Each test starts a
 * fresh stub server, logs in through SSO, opens a BrowserPage on a fixed address, and stops the
 * server afterwards. The cases cover the phone-state permission flow for the device id, step
 * counts read from the step database, a QR image sent as Base64, file uploads counted on the
 * server, and custom items added to the "more" menu.
 */
package com.miveren.cnpcdelegation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.Base64;
import android.widget.TextView;

import com.miveren.qixin.R;
import com.miveren.qixin.service.manager.AccountTestSupport;
import com.miveren.qixin.storage.db.entity.StepCountEntity;
import com.miveren.qixin.storage.db.manager.StepCountDBManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import stubserver.StubServer;

/** 服务器测试页发出的设备、文件与菜单命令。 */
@RunWith(RobolectricTestRunner.class)
public class BrowserDeviceFilesMenuTest {
    private StubServer server;
    private BrowserPage page;

    @Before
    public void setUp() throws Exception {
        // The server must be running before the SSO login, and the page is opened only after that
        // login has run against it.
        server = AccountTestSupport.startServer();
        AccountTestSupport.ssoLogin(server);
        page = new BrowserPage(server, "http://203.0.113.10/browser/bridge.html");
    }

    @After
    public void tearDown() {
        // Stopping the server after every test means each test gets its own server and its own
        // upload list.
        server.stop();
    }

    @Test
    public void deviceIdAnswersAfterThePhonePermissionIsGranted() throws Exception {
        // Without the phone-state permission the call gets no answer within the send wait, so the
        // result is null.
        assertNull(page.call("deviceId"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The grant is recorded on the shadow application before the result callback, so the
        // activity sees the permission as held when it handles the result.
        page.activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The answer to the pending deviceId request arrives asynchronously after the permission
        // result, so this polls for it instead of reading it at once.
        AccountTestSupport.waitFor(() -> page.lastJs() != null && page.lastJs().contains("deviceId"));
        assertTrue(page.lastJs(), page.lastJs().startsWith("javascript:onOk({"));

        assertTrue(page.call("network").startsWith("javascript:onOk({\"networkStatus\":"));
        assertEquals("javascript:onOk({\"isInstalled\":\"1\"})", page.call("installed"));
    }

    @Test
    public void deviceIdRefusedShowsTheSettingsHint() throws Exception {
        assertNull(page.call("deviceId"));
        // The denied result is delivered without any grant on the shadow application.
        page.activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // 再次请求：已拒绝过，提示去设置里开启，不回答
        assertNull(page.call("deviceId"));
        // The hint dialog comes from the second deviceId request, so it is the latest dialog
        // shown.
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        // The expected text is the shared permission tip filled with the label for the
        // phone-information permission.
        assertEquals(page.activity.getString(R.string.permission_common_tip, "获取手机信息"),
                ((TextView) hint.findViewById(R.id.tv_dialog_content)).getText().toString());
    }

    @Test
    public void stepsByDateCoverAtMostTheLastSevenDays() throws Exception {
        // Locale.US keeps the yyyy-MM-dd text in ASCII digits whatever the default locale is.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar c = Calendar.getInstance();
        // Yesterday's date is stored so the entry falls inside the range the command reports.
        c.add(Calendar.DAY_OF_MONTH, -1);
        StepCountDBManager.getInstance(page.activity).insertOrReplace(new StepCountEntity(null, day.format(c.getTime()), "4321"));
        String js = page.call("stepsByDate");
        assertTrue(js, js.startsWith("javascript:onOk({\"countArray\":["));
        // Splitting on the "date" key gives one more piece than there are keys, so eight entries
        // give nine pieces and the subtraction brings it back to eight.
        assertEquals(8, js.split("\"date\"").length - 1);
        assertTrue(js, js.contains("{\"date\":\"" + day.format(c.getTime()) + "\",\"count\":\"4321\"}"));
    }

    @Test
    public void recognizedQrCodeOpensItsAddress() throws Exception {
        String target = server.url() + "/browser/bridge.html?from=qr";
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        CameraTestSupport.qrBitmap(target).compress(Bitmap.CompressFormat.PNG, 100, png);
        // NO_WRAP keeps the Base64 text on one line so it can sit inside the JSON string of the
        // bridge URL.
        String blob = Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        // The page's qrCode button carries an empty qrCodeBlob, which is replaced with the image;
        // the bridge answers onOk() with no data and the browser is opened separately.
        assertEquals("javascript:onOk()", page.send(page.bridge("qrCode").replace("\"qrCodeBlob\":\"\"", "\"qrCodeBlob\":\"" + blob + "\"")));
        AccountTestSupport.waitFor(() -> shadowOf(page.activity).peekNextStartedActivity() != null);
        Intent opened = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(DelegationBrowserActivity.class.getName(), opened.getComponent().getClassName());
        // The scanned address is passed in the same "path" extra that BrowserPage uses to open its
        // fixed address.
        assertEquals(target, opened.getStringExtra("path"));
    }

    @Test
    public void uploadsReachTheServerWithProgress() throws Exception {
        // The file holds 2048 zero bytes, the size the progress answer is checked against.
        File file = File.createTempFile("doc", ".pdf");
        Files.write(file.toPath(), new byte[2048]);
        String item = "{\"filePath\":\"" + file.getAbsolutePath() + "\",\"url\":\"" + server.url() + "/browser/upload\"}";
        // The page's uploadMany button carries an empty resArray, which is filled with the one
        // item.
        page.send(page.bridge("uploadMany").replace("\"resArray\":[]", "\"resArray\":[" + item + "]"));
        AccountTestSupport.waitFor(() -> page.lastJs().startsWith("javascript:onOk("));
        assertTrue(page.lastJs(), page.lastJs().contains("\"count\":1"));
        assertTrue(page.lastJs(), page.lastJs().contains("\"size\":2048"));
        // 失败的每一批都答复
        String failing = page.bridge("uploadMany").replace("/browser/upload", "/browser/no-such-upload")
                .replace("\"resArray\":[]", "\"resArray\":[" + item.replace("/browser/upload", "/browser/no-such-upload") + "]");
        // The failing batch is sent twice to check that every failing batch gets an onFail answer,
        // not only the first; send clears the last script each time, so each round needs a fresh
        // answer.
        for (int i = 0; i < 2; i++) {
            page.send(failing);
            AccountTestSupport.waitFor(() -> page.lastJs().startsWith("javascript:onFail("));
        }

        // uploadResource 的 resArray：每项自带地址，各传一次
        File second = File.createTempFile("doc", ".pdf");
        Files.write(second.toPath(), new byte[16]);
        // Two items: the 2048-byte file again and the 16-byte second file, both posted to the
        // working upload address.
        String items = item + "," + item.replace(file.getAbsolutePath(), second.getAbsolutePath());
        page.send(page.bridge("uploadList").replace("\"resArray\":[]", "\"resArray\":[" + items + "]"));
        // One upload from the first batch plus the two list items make three; the posts to the
        // missing path are not expected in the count.
        AccountTestSupport.waitFor(() -> server.uploads.size() >= 3);
        // The short pause lets any extra upload arrive before the exact count is checked.
        Thread.sleep(300);
        assertEquals(3, server.uploads.size());
        assertTrue(server.uploads.stream().anyMatch(u -> second.getName().equals(u.getString("name"))));
    }

    @Test
    public void pageMenuItemAnswersThePageFromTheMoreMenu() throws Exception {
        assertEquals("javascript:onOk()", page.call("addMenu"));
        // "自定义" is the item text the addMenu call puts into the "more" menu.
        String texts = BrowserPage.clickMenu(page.activity, "自定义");
        // The built-in refresh and copy-link items come before the added one.
        assertTrue(texts, texts.startsWith("刷新,复制链接,"));
        AccountTestSupport.waitFor(() -> page.lastJs().contains("m1"));
        assertEquals("javascript:onOk({\"menuID\":\"m1\",\"interactiveName\":\"jsCallback\"})", page.lastJs());

        // 逗号分隔的几个名字：每个一项
        page.send("addInteractiveMenu", "\"interactiveName\":\"sendEmail,openWithBrowser\"");
        texts = BrowserPage.clickMenu(page.activity, "在浏览器中打开");
        assertTrue(texts, texts.contains(",邮件,"));
    }
}

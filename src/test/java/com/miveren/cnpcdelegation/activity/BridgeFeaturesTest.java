/*
 * Robolectric tests that drive web-page bridge commands through a real browser activity and its
 * plugin, with a local stub server as the backend. Each test checks both the JavaScript answer and
 * the Android side effect. BrowserPage opens the bridge page; its send method issues a command,
 * with parameters written as JSON members without the outer braces, and returns the javascript:
 * string handed back to the page. lastJs reads the latest such string for answers that arrive
 * later. Asynchronous results are awaited with AccountTestSupport.waitFor, and activities started
 * by the page are inspected through Robolectric shadows and fed results with receiveResult.
 */
package com.miveren.cnpcdelegation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaRecorder;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miveren.qixin.R;
import com.miveren.qixin.service.manager.AccountTestSupport;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.storage.db.entity.RuiXinStatisticReport;
import com.miveren.qixin.storage.db.entity.MySubApplication;
import com.miveren.qixin.storage.db.manager.MySubAppDBManager;
import com.miveren.qixin.storage.db.manager.RXDBFavoriteManager;
import com.miveren.qixin.storage.db.manager.StatisticReportDBManager;
import com.miveren.qixin.subapps.pubsub.js.RXJSManager;
import com.miveren.qixin.subapps.pubsub.js.X5RXOpenAPIPlugin;
import com.miveren.qixin.subapps.scan.activity.ScanActivity;
import com.miveren.qixin.ui.activity.AlbumActivity;
import com.miveren.qixin.ui.activity.RuiXinCommonChatActivity;
import com.miveren.qixin.ui.widget.stepcounter.StepService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;

/** 网页的 Wi-Fi、计步、定位、签名、选择上传、多选上限、扫码、分享内容与收藏命令，经真实浏览器与插件。 */
@RunWith(RobolectricTestRunner.class)
public class BridgeFeaturesTest {
    /**
     * Backend started fresh for each test. It records uploads, and paths added to downPaths fail
     * until cleared.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
        // Logging in gives the account singleton a user id and token, which the bridge features
        // and the database rows use.
        AccountTestSupport.ssoLogin(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void wifiStepsAndLocationAnswerThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The shadowed Wi-Fi manager reports this connection, so getWifiInfo answers with its name
        // and BSSID.
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("office");
        shadowOf(wifi).setBSSID("02:00:00:00:00:01");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

        // 计步服务：两次传感器读数之差记为今天的步数，并以 what=1 答复 what=0
        StepService service = Robolectric.buildService(StepService.class).create().get();
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        service.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{1000}).build());
        // Readings of 1000 and then 1250 give 1250 - 1000 = 250 steps for the day.
        service.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{1250}).build());
        // -1 means no reply has arrived yet, and -2 marks a reply whose what was not 1.
        AtomicInteger replied = new AtomicInteger(-1);
        Message ask = Message.obtain(null, 0);
        ask.replyTo = new Messenger(new Handler(Looper.getMainLooper(), m -> {
            replied.set(m.what == 1 ? m.getData().getInt("steps") : -2);
            return true;
        }));
        // Sends what=0 through the service's binder, with replyTo pointing at the main-thread
        // handler that records the steps extra.
        new Messenger(service.onBind(new Intent(app, StepService.class))).send(ask);
        AccountTestSupport.waitFor(() -> replied.get() != -1);
        assertEquals(250, replied.get());

        // With location permission granted and a last known GPS fix set, startLocate is expected
        // to answer with this fix's latitude and longitude.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        BrowserPage page = new BrowserPage(server, "http://203.0.113.10/browser/bridge.html");
        String js = page.send("getWifiInfo", "");
        assertTrue(js, js.contains("\"name\":\"office\"") && js.contains("\"mac\":\"02:00:00:00:00:01\""));
        // The bridge returns the same 250 steps the service counted, as a string inside stepCount.
        assertEquals("javascript:onOk({\"stepCount\":\"250\"})", page.send("getStepCount", ""));
        js = page.send("startLocate", "");
        // Only the prefix and these two fields are checked, so other location fields may follow in
        // the answer.
        assertTrue(js, js.startsWith("javascript:onOk({") && js.contains("\"latitude\":39.9") && js.contains("\"longitude\":116.4"));
    }

    @Test
    public void stepCounterOpensCountsInRealTimeAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BrowserPage page = new BrowserPage(server, "http://203.0.113.10/browser/bridge.html");
        assertTrue(page.send("openStepCounter", "").startsWith("javascript:onFail(")); // 没有计步传感器
        // Declaring the step counter feature turns the same command into a success that starts
        // StepService.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER, true);
        assertEquals("javascript:onOk({\"stepCount\":\"Started Counting Steps\"})", page.send("openStepCounter", ""));
        assertEquals(StepService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Real-time counting starts before the service sees readings of 500 and 620, so finishing
        // reports 620 - 500 = 120.
        page.send("startRealTimeStepCount", "");
        StepService service = Robolectric.buildService(StepService.class).create().get();
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        service.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{500}).build());
        service.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{620}).build());
        assertEquals("javascript:onOk({\"stepCount\":\"120\"})", page.send("finishRealTimeStepCount", ""));

        // Closing answers an empty onOk and stops StepService.
        assertEquals("javascript:onOk()", page.send("closeStepCounter", ""));
        assertEquals(StepService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void closingTheBrowserUnbindsTheStepService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER, true);
        BrowserPage page = new BrowserPage(server, "http://203.0.113.10/browser/bridge.html");
        page.send("openStepCounter", "");
        // openStepCounter binds the service as well as starting it, which leaves one bound
        // connection.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        // Taking the activity through pause, stop and destroy must release that binding.
        page.controller.pause().stop().destroy();
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void wechatMiniProgramIsHandedToTheWechatSdkAndNeedsItsId() throws Exception {
        BrowserPage page = new BrowserPage(server, "http://203.0.113.10/browser/bridge.html");
        // With a mini-program id the command answers onOk; an empty id answers onFail.
        assertEquals("javascript:onOk()", page.send("launchWechatMiniProgram", "\"miniProgramId\":\"gh_0001\",\"miniProgramPath\":\"pages/index\""));
        assertTrue(page.send("launchWechatMiniProgram", "\"miniProgramId\":\"\"").startsWith("javascript:onFail("));
    }

    @Test
    public void signatureIsSavedAndItsPathAnswered() throws Exception {
        BrowserPage page = new BrowserPage(server, "http://203.0.113.10/browser/bridge.html");
        // Type 1 opens the signature panel over the browser.
        page.send("createSignature", "\"type\":\"1\"");
        assertEquals(View.VISIBLE, page.activity.findViewById(R.id.signature_relativelayout).getVisibility());
        ViewGroup pad = page.activity.findViewById(R.id.signature_pad_browser);
        // The pad's drawing view has a width only after layout, so the test waits before using it.
        AccountTestSupport.waitFor(() -> pad.getChildAt(0).getWidth() > 0);
        // The pad's second child is the button row, and its third button submits the signature.
        ViewGroup buttons = (ViewGroup) pad.getChildAt(1);
        buttons.getChildAt(2).performClick(); // 没有笔画：失败
        assertTrue(page.lastJs(), page.lastJs().startsWith("javascript:onFail("));

        long t = SystemClock.uptimeMillis();
        // A touch down at (10,10) followed 50 ms later by a move to (120,80) draws one stroke, so
        // the same button now succeeds.
        pad.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 120, 80, 0));
        buttons.getChildAt(2).performClick();
        AccountTestSupport.waitFor(() -> page.lastJs().startsWith("javascript:onOk("));
        // Strips the 16-character prefix javascript:onOk( and the closing parenthesis, leaving the
        // JSON answer to parse.
        String path = new org.json.JSONObject(page.lastJs().substring(16, page.lastJs().length() - 1)).getString("photoPath");
        assertTrue(path, new File(path).length() > 0);
        // After saving, the panel is hidden again.
        assertEquals(View.GONE, page.activity.findViewById(R.id.signature_relativelayout).getVisibility());
    }

    /** 网页 selectResourceAndUpload：选择框里选相册，相册交回一个文件，上传到 uploadPath，返回页面的回答。 */
    private static String pickAndUpload(BrowserPage page, String url) throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        // The file holds 1500 zero bytes, so the size the server reports can be checked exactly.
        Files.write(file.toPath(), new byte[1500]);
        page.send("selectResourceAndUpload", "\"url\":\"" + url + "\",\"mediaType\":0");
        AlertDialog pick = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 in the source dialog chooses the album, which must then be the started
        // activity.
        pick.getListView().performItemClick(null, 1, 1);
        Intent album = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(file.getAbsolutePath());
        // An answer counts as new only when it differs from the one before the album result and is
        // not an onProgress update sent during the upload.
        String before = page.lastJs();
        shadowOf(page.activity).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("pathList", chosen));
        AccountTestSupport.waitFor(() -> page.lastJs() != null && !page.lastJs().equals(before)
                && !page.lastJs().startsWith("javascript:onProgress("));
        return page.lastJs();
    }

    @Test
    public void selectedFileIsUploadedAndTheServerAnswerReachesThePage() throws Exception {
        BrowserPage page = new BrowserPage(server, "http://203.0.113.10/browser/bridge.html");
        String js = pickAndUpload(page, server.url() + "/browser/upload");
        // The server's JSON answer is passed to the page inside onOk, with result 0 and the
        // 1500-byte size.
        assertTrue(js, js.startsWith("javascript:onOk({\"result\":0,\"data\":{"));
        assertTrue(js, js.contains("\"size\":1500"));
    }

    @Test
    public void uploadToAMissingAddressAnswersFailure() throws Exception {
        BrowserPage page = new BrowserPage(server, "http://203.0.113.10/browser/bridge.html");
        // An upload address that the server does not serve makes the page receive onFail.
        assertTrue(pickAndUpload(page, server.url() + "/browser/no-such-upload").startsWith("javascript:onFail("));
    }

    @Test
    public void multiSelectReturnsAtMostMaxCountPictures() throws Exception {
        BrowserPage page = new BrowserPage(server, "http://203.0.113.10/browser/bridge.html");
        // maxCount arrives as a string, here 2.
        page.send("selectMultiResource", "\"mediaType\":0,\"maxCount\":\"2\"");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent albumIntent = shadowOf(page.activity).getNextStartedActivity();
        // Runs AlbumActivity itself with the intent the page started, so that its own gallery
        // request can be checked.
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, albumIntent).setup().get();
        Intent gallery = shadowOf(album).getNextStartedActivity();
        assertTrue(gallery.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        ClipData three = null;
        // Three real 40x40 PNG files are offered through ClipData, one more than maxCount.
        for (int i = 0; i < 3; i++) {
            File png = File.createTempFile("pic", ".png");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
                android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            ClipData.Item item = new ClipData.Item(android.net.Uri.fromFile(png));
            if (three == null) {
                three = new ClipData("pics", new String[]{"image/png"}, item);
            } else {
                three.addItem(item);
            }
        }
        Intent picked = new Intent();
        picked.setClipData(three);
        shadowOf(album).receiveResult(gallery, Activity.RESULT_OK, picked);
        java.util.List<String> first = shadowOf(album).getResultIntent().getStringArrayListExtra("pathList");
        // The album trims the three picks down to maxCount and returns two paths.
        assertEquals(2, first.size());
        // 再选一次：不覆盖前一次答复的文件
        AlbumActivity again = Robolectric.buildActivity(AlbumActivity.class, albumIntent).setup().get();
        // The second run receives a single file, the third PNG, through setData instead of
        // ClipData.
        shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(three.getItemAt(2).getUri()));
        assertTrue(java.util.Collections.disjoint(first, shadowOf(again).getResultIntent().getStringArrayListExtra("pathList")));

        // Hands the first album's two-path result back to the page.
        shadowOf(page.activity).receiveResult(albumIntent, Activity.RESULT_OK, shadowOf(album).getResultIntent());
        AccountTestSupport.waitFor(() -> page.lastJs().startsWith("javascript:onOk({\"resArray\""));
        // The page's answer lists the files in resArray and ends with a count of 2.
        assertTrue(page.lastJs(), page.lastJs().endsWith("\"count\":2})"));
    }

    @Test
    public void scanOpensTheCameraOnceThePermissionIsGranted() {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // Opening the scanner asks for camera permission first.
        assertEquals(Manifest.permission.CAMERA, shadowOf(scan).getLastRequestedPermission().requestedPermissions[0]);
        scan.surfaceCreated(((SurfaceView) scan.findViewById(R.id.sv_scan_preview)).getHolder());
        // Without the grant, the camera field stays unset even after the preview surface exists.
        assertNull(ReflectionHelpers.getField(scan, "camera"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        scan.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Once the permission result reports the grant, the camera is opened.
        assertNotNull(ReflectionHelpers.getField(scan, "camera"));
    }

    /**
     * Native graphics mode gives the generated QR image real pixels for the scanner to decode.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scannedAlbumQrCodeAnswersThePage() throws Exception {
        File png = File.createTempFile("qrcode", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            CameraTestSupport.qrBitmap("QX-2026-0042").compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        BrowserPage page = new BrowserPage(server, "http://203.0.113.10/browser/bridge.html");
        // needResult 1 asks for the scanned text to be sent back to the page.
        page.send("scanBarcode", "\"needResult\":\"1\"");
        // 相机权限在询问后才授予
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Reuses the request code of the last permission request, so the grant reaches the pending
        // scan command.
        page.activity.onRequestPermissionsResult(shadowOf(page.activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent[] started = new Intent[1];
        // Other activities may be started first, so the loop keeps taking started intents until it
        // finds ScanActivity.
        AccountTestSupport.waitFor(() -> (started[0] = shadowOf(page.activity).getNextStartedActivity()) != null
                && started[0].getComponent() != null && ScanActivity.class.getName().equals(started[0].getComponent().getClassName()));
        Intent scanIntent = started[0];
        // The scan request is tagged with its JSSource origin.
        assertEquals("JSSource", scanIntent.getStringExtra("intentSource"));
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, scanIntent).setup().get();
        scan.findViewById(R.id.tv_scan_album).performClick();
        android.net.Uri picked = android.net.Uri.fromFile(png);
        // Registers the picked file's stream with the content resolver so the scanner can read the
        // image from the returned URI.
        shadowOf(scan.getContentResolver()).registerInputStream(picked, new java.io.FileInputStream(png));
        shadowOf(scan).receiveResult(shadowOf(scan).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        TextView shown = scan.findViewById(R.id.tv_scan_result);
        // Waits until the scanner either finishes or shows text; the assertion then requires the
        // finish and prints any shown text if it fails.
        AccountTestSupport.waitFor(() -> scan.isFinishing() || shown.getText().length() > 0);
        assertTrue(String.valueOf(shown.getText()), scan.isFinishing());
        // The scanner's result intent is passed back to the page, which answers with the text
        // encoded in the QR image.
        shadowOf(page.activity).receiveResult(scanIntent, Activity.RESULT_OK, shadowOf(scan).getResultIntent());
        AccountTestSupport.waitFor(() -> "javascript:onOk({\"result\":\"QX-2026-0042\"})".equals(page.lastJs()));
    }

    @Test
    public void shareContentAddsTheShareMenuAndIncompleteContentFails() throws Exception {
        BrowserPage page = new BrowserPage(server, "http://203.0.113.10/browser/bridge.html");
        // A complete share gives an image, title, summary and link; content with only a title
        // fails further below.
        String share = "\"imageUrl\":\"" + server.url() + "/a.png\",\"title\":\"标题\",\"summary\":\"摘要\",\"url\":\"" + server.url() + "/browser/bridge.html\"";
        assertEquals("javascript:onOk()", page.send("setShareContent", share));
        // The share item must be present in the menu after setShareContent succeeds.
        BrowserPage.clickMenu(page.activity, "分享");
        AccountTestSupport.waitFor(() -> shadowOf(page.activity).peekNextStartedActivity() != null);
        // Sharing starts a chooser, and the intent wrapped in its EXTRA_INTENT carries the
        // content.
        Intent shared = shadowOf(page.activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("标题", shared.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text is the summary, then a newline, then the link.
        assertEquals("摘要\n" + server.url() + "/browser/bridge.html", shared.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(page.send("setShareContent", "\"title\":\"标题\"").startsWith("javascript:onFail("));
    }

    /** 服务号推送的文章页（带分享信息），"更多"菜单里有收藏与已登记子应用的菜单 */
    private static DelegationBrowserActivity openArticle(String link) throws Exception {
        // The entry id given here is part of the key the favourite row is stored under.
        HashMap<String, Object> shareBean = new HashMap<>();
        shareBean.put("shareLink", link);
        shareBean.put("entryId", "entry-7");
        shareBean.put("enableOuterShare", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DelegationBrowserActivity.class);
        intent.putExtra("TRANSITIONTYPE", 1);
        intent.putExtra("NODEID", "node-1");
        intent.putExtra("title", "文章");
        intent.putExtra("SHAREBEAN", shareBean);
        DelegationBrowserActivity activity = Robolectric.buildActivity(DelegationBrowserActivity.class, intent).setup().get();
        AccountTestSupport.waitFor(() -> true);
        return activity;
    }

    @Test
    public void favouriteFromTheMoreMenuIsStoredAndCanBeCancelled() throws Exception {
        String link = server.url() + "/browser/bridge.html";
        DelegationBrowserActivity activity = openArticle(link);
        String userId = RuixinInstance.getInstance().getRuixinAccount().userId();
        RXDBFavoriteManager favorites = new RXDBFavoriteManager(activity);
        // The favourite is looked up by user id, entry id, type 1 and link.
        assertFalse(favorites.isFavorite(userId, "entry-7", 1, link));
        BrowserPage.clickMenu(activity, "收藏");
        // The row is written after the menu click returns, so the test polls the database.
        AccountTestSupport.waitFor(() -> favorites.isFavorite(userId, "entry-7", 1, link));
        // Once the page is a favourite, the menu offers cancel-favourite, and choosing it removes
        // the row.
        BrowserPage.clickMenu(activity, "取消收藏");
        AccountTestSupport.waitFor(() -> !favorites.isFavorite(userId, "entry-7", 1, link));
    }

    @Test
    public void alarmAndMissionEnterTheEventAlarmSubAppWhenItIsRegistered() throws Exception {
        String userId = RuixinInstance.getInstance().getRuixinAccount().userId();
        // Registers the EventAlarm sub-app for the current user before the article opens, so its
        // menu items are present.
        MySubAppDBManager.getInstance(RuntimeEnvironment.getApplication())
                .insert(new MySubApplication(null, userId, "system:EventAlarm", "g1", "c1", "cat1", 0));
        DelegationBrowserActivity activity = openArticle(server.url() + "/browser/bridge.html");
        // Both the reminder item and the add-task item must open the common chat screen addressed
        // to that sub-app.
        for (String menu : new String[]{"提醒", "添加任务"}) {
            BrowserPage.clickMenu(activity, menu);
            AccountTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent chat = shadowOf(activity).getNextStartedActivity();
            assertEquals(RuiXinCommonChatActivity.class.getName(), chat.getComponent().getClassName());
            assertEquals("system:EventAlarm", chat.getStringExtra("username"));
        }
    }

    @Test
    public void wpsEditAnswersThePageWhenTheSavedDocumentIsUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Installing a package with this name lets the edit command find the editor app.
        PackageInfo wps = new PackageInfo();
        wps.packageName = "cn.wps.moffice_eng";
        shadowOf(app.getPackageManager()).installPackage(wps);
        // External storage is reported as mounted before the command runs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        BrowserPage page = new BrowserPage(server, "http://203.0.113.10/browser/bridge.html");
        // The parameters give the download address, the file name and the ids tied to the
        // document.
        page.send("wpsEdit", "\"urlDownload\":\"" + server.url() + "/browser/echo\",\"fileName\":\"公文.docx\","
                + "\"tokenId\":\"t1\",\"docNum\":\"D-9\",\"flowCaseId\":\"F-3\"");
        AccountTestSupport.waitFor(() -> shadowOf(page.activity).peekNextStartedActivity() != null);
        // The edit intent targets the installed editor package directly.
        assertEquals("cn.wps.moffice_eng", shadowOf(page.activity).getNextStartedActivity().getPackage());

        // WPS 保存后广播；文件服务器不可用时网页收到失败，可用时收到成功
        server.downPaths.add("/core/rxfilex/upload");
        // While the upload path is in downPaths, this first save broadcast must end in onFail. The
        // broadcast is limited to this app's package.
        app.sendBroadcast(new Intent("cn.wps.moffice.file.save").setPackage(app.getPackageName()));
        AccountTestSupport.waitFor(() -> String.valueOf(page.lastJs()).startsWith("javascript:onFail("));
        server.downPaths.clear();
        app.sendBroadcast(new Intent("cn.wps.moffice.file.save").setPackage(app.getPackageName()));
        AccountTestSupport.waitFor(() -> "javascript:onOk()".equals(page.lastJs()));
        // The upload carries the document's original file name.
        assertEquals("公文.docx", server.uploads.get(0).getString("name"));
    }

    @Test
    public void phoneCallAsksThePermissionAndDialsAfterTheGrant() throws Exception {
        BrowserPage page = new BrowserPage(server, "http://203.0.113.10/browser/bridge.html");
        page.send("telePhoneCall", "\"phoneNum\":\"01012345678\"");
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(page.activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(Intent.ACTION_CALL.equals(shadowOf(page.activity).getNextStartedActivity().getAction())); // 先只申请权限
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Reuses the request code of the last permission request, so the grant reaches the pending
        // call.
        page.activity.onRequestPermissionsResult(shadowOf(page.activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call uses a tel: URI built from the same number.
        assertEquals("tel:01012345678", call.getDataString());
        // 网页里的电话链接只打开拨号界面
        shadowOf(page.inner).getWebViewClient().shouldOverrideUrlLoading(page.inner, "tel:01012345678");
        assertEquals(Intent.ACTION_DIAL, shadowOf(page.activity).getNextStartedActivity().getAction());
    }

    @Test
    public void docPreviewDownloadsTheAttachmentAndOpensIt() throws Exception {
        BrowserPage page = new BrowserPage(server, "http://203.0.113.10/browser/bridge.html");
        // The bridge page itself serves as the attachment, and the .html file name makes its type
        // text/html.
        page.send("docPreview", "\"fileUrl\":\"" + server.url() + "/browser/bridge.html\",\"fileName\":\"说明.html\"");
        AccountTestSupport.waitFor(() -> shadowOf(page.activity).peekNextStartedActivity() != null);
        Intent view = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/html", view.getType());
        // Attachments are saved by file name in the attachment folder of the cache directory.
        File saved = new File(new File(page.activity.getCacheDir(), "attachment"), "说明.html");
        // The saved file must contain the page's text, which shows it was really downloaded.
        assertTrue(new String(Files.readAllBytes(saved.toPath()), "UTF-8").contains("桥接测试"));

        // 附件链接：带名字的一个之后，不带名字的按自己地址的类型打开
        android.webkit.WebViewClient client = shadowOf(page.inner).getWebViewClient();
        // showInNew takes the address and an optional name after & separators, and the .txt name
        // makes the type text/plain.
        client.shouldOverrideUrlLoading(page.inner, "imwebviewjs::showInNew&" + server.url() + "/browser/bridge.html&说明.txt");
        AccountTestSupport.waitFor(() -> shadowOf(page.activity).peekNextStartedActivity() != null);
        assertEquals("text/plain", shadowOf(page.activity).getNextStartedActivity().getType());
        // Without a name, the .html ending of the address decides the type.
        client.shouldOverrideUrlLoading(page.inner, "imwebviewjs::showInNew&" + server.url() + "/browser/bridge.html");
        AccountTestSupport.waitFor(() -> shadowOf(page.activity).peekNextStartedActivity() != null);
        assertEquals("text/html", shadowOf(page.activity).getNextStartedActivity().getType());
    }

    @Test
    public void fontSizeAndOpenInBrowserMenusWork() throws Exception {
        BrowserPage page = new BrowserPage(server, "http://203.0.113.10/browser/bridge.html");
        assertEquals("javascript:onOk()", page.send("addSetFontSizeMenu", ""));
        assertEquals("javascript:onOk()", page.send("addOpenInBrowserMenu", ""));
        // Text zoom starts at 100 percent, and one tap on the font size item moves it to 125.
        assertEquals(100, page.inner.getSettings().getTextZoom());
        BrowserPage.clickMenu(page.activity, "字体大小");
        AccountTestSupport.waitFor(() -> page.inner.getSettings().getTextZoom() == 125);
        BrowserPage.clickMenu(page.activity, "在浏览器中打开");
        AccountTestSupport.waitFor(() -> shadowOf(page.activity).peekNextStartedActivity() != null);
        Intent browser = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // startsWith allows extra parameters after the page address passed to the external
        // browser.
        assertTrue(browser.getDataString(), browser.getDataString().startsWith(server.url() + "/browser/bridge.html"));
    }

    @Test
    public void actionStatisticStoresAReportRow() throws Exception {
        BrowserPage page = new BrowserPage(server, "http://203.0.113.10/browser/bridge.html");
        StatisticReportDBManager db = StatisticReportDBManager.getInstance(page.activity);
        // Counts the existing rows, so the new row can be found at index before.
        long before = db.ruixinReportSize();
        // 带扩展参数的统计：本应用（非党建版）存为 RX 格式的行
        page.send("actionStatistic", "\"action\":\"ClickBanner\",\"extend_json\":\"{\\\"id\\\":7}\"");
        AccountTestSupport.waitFor(() -> db.ruixinReportSize() == before + 1);
        // The new row sits at index before, which is the old row count.
        RuiXinStatisticReport row = db.queryAllRX().get((int) before);
        assertEquals("ClickBanner", row.getEvent_type());
        assertEquals(RuixinInstance.getInstance().getRuixinAccount().userId(), row.getUserId());
        // Other info stores the extend_json string unchanged under its own key.
        assertEquals("{\"extend_json\":\"{\\\"id\\\":7}\"}", row.getOther_info());
    }

    @Test
    public void recordingIsAnsweredInBase64AndItsFileRemoved() throws Exception {
        BrowserPage page = new BrowserPage(server, "http://203.0.113.10/browser/bridge.html");
        page.send("callUpNativeStartRecording", "");
        // Reaches the loaded plugin through the activity's jsManager, then its mSensor field, to
        // inspect the recorder.
        Object plugin = ((RXJSManager) ReflectionHelpers.getField(page.activity, "jsManager")).getLOADED_CLASS().get(X5RXOpenAPIPlugin.class);
        MediaRecorder recorder = ReflectionHelpers.getField(ReflectionHelpers.getField(plugin, "mSensor"), "recorder");
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
        // The recorder must be set to a sampling rate of 16000 Hz.
        assertEquals(16000, shadowOf(recorder).getAudioSamplingRate());
        // Robolectric 的录音机不写文件：按它记下的输出路径放入录音内容
        File amr = new File(shadowOf(recorder).getOutputPath());
        // The stop answer must be the file's Base64 without line breaks, placed in response, and
        // the file must be deleted afterwards.
        Files.write(amr.toPath(), "#!AMR-WB\n".getBytes("US-ASCII"));
        assertEquals("javascript:onOk({\"response\":\"" + Base64.encodeToString(Files.readAllBytes(amr.toPath()), Base64.NO_WRAP) + "\"})",
                page.send("callUpNativeStopRecording", ""));
        assertFalse(amr.exists());
    }
}

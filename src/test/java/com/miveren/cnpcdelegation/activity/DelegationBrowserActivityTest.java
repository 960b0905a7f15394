/*
 * Drives the in-app browser through a page helper backed by the stub server. Each test opens a
 * fixed page address, fires bridge commands, and checks the JavaScript callback that the activity
 * evaluates in the inner WebView. setUp starts the server and signs in by SSO so that a token
 * exists; open copies the helper's activity, WebView and intent into shared fields. The tests
 * cover where the token goes on links, external app links, page control, IAM auth that depends on
 * a global version number, the delegation screens and the switch to the error page. tearDown
 * resets the auth version changed by the iamAuth test and then stops the server.
 */
package com.miveren.cnpcdelegation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;


import com.miveren.qixin.R;
import com.miveren.qixin.service.manager.AccountTestSupport;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.ui.activity.AboutActivity;
import com.miveren.qixin.utils.AdFilterTool;
import com.miveren.qixin.utils.global.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import cn.cloudwalk.libproject.OcrCameraActivity;
import stubserver.StubServer;

/** 应用内浏览器打开服务器上的测试页，页面的桥接调用经插件答复到页面回调。 */
@RunWith(RobolectricTestRunner.class)
public class DelegationBrowserActivityTest {
    private StubServer server;
    /**
     * These fields are filled by open from the BrowserPage helper and stay null until a test calls
     * open.
     */
    private DelegationBrowserActivity activity;
    private android.webkit.WebView inner;
    private BrowserPage page;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
        // The SSO login gives the account the token that the page URL, the getUserInfo reply and
        // the POST echo are all checked against.
        AccountTestSupport.ssoLogin(server);
    }

    @After
    public void tearDown() {
        // AUTH_API_VERSION is a static global that the iamAuth test raises to 2.0. Setting it back
        // to 1.5 keeps later tests from seeing the raised value.
        AppConfig.AUTH_API_VERSION = 1.5;
        server.stop();
    }

    /**
     * Every test calls this first. It builds the helper for the given address and keeps its
     * activity, inner WebView and launch intent in the fields.
     */
    private Intent open(String fixedUrl) throws Exception {
        page = new BrowserPage(server, fixedUrl);
        activity = page.activity;
        inner = page.inner;
        return page.intent;
    }

    /**
     * The token is read from the signed-in account on each call, so assertions compare against the
     * current value.
     */
    private static String token() {
        return RuixinInstance.getInstance().getRuixinAccount().token();
    }

    @Test
    public void opensPageWithTokenAndAnswersGetUserInfo() throws Exception {
        Intent intent = open("http://203.0.113.10/browser/bridge.html");
        assertEquals(DelegationBrowserActivity.class.getName(), intent.getComponent().getClassName());
        String path = server.url() + "/browser/bridge.html";
        // The opened address is sent with the stub server's URL in the path extra, not the fixed
        // address the test passed in.
        assertEquals(path, intent.getStringExtra("path"));
        // Only the prefix is compared: the loaded URL is path?token=<token>&t= followed by a value
        // that is not fixed.
        assertTrue(shadowOf(inner).getLastLoadedUrl().startsWith(path + "?token=" + token() + "&t="));
        assertEquals("桥接", ((TextView) activity.findViewById(R.id.chat_title_text)).getText().toString());

        // call fires the named bridge command and returns the JavaScript the activity evaluated in
        // reply.
        String js = page.call("getUserInfo");
        assertTrue(js, js.startsWith("javascript:onOk({"));
        assertTrue(js, js.contains("\"token\":\"" + token() + "\""));
        assertTrue(js, js.contains("\"login_name\":\"" + AccountTestSupport.USER + "\""));
        assertTrue(js, js.contains("\"company_id\":\"" + RuixinInstance.getInstance().getUserMultiCompanyManager().getMajorCompany().getCompanyId() + "\""));
        // A successful reply sets errMsg to the command name followed by ":ok".
        assertTrue(js, js.contains("\"errMsg\":\"getUserInfo:ok\""));
    }

    /**
     * Links to a different host load unchanged, and the token appears in none of the extra
     * headers. Links back to the server's own host get token= added again.
     */
    @Test
    public void linksCarryTheTokenOnlyToTheAppsOwnHost() throws Exception {
        open("http://203.0.113.10/browser/bridge.html");
        android.webkit.WebViewClient client = shadowOf(inner).getWebViewClient();
        client.shouldOverrideUrlLoading(inner, "http://203.0.113.99/news.html");
        assertEquals("http://203.0.113.99/news.html", shadowOf(inner).getLastLoadedUrl());
        assertTrue(!String.valueOf(shadowOf(inner).getLastAdditionalHttpHeaders()).contains(token()));
        client.shouldOverrideUrlLoading(inner, server.url() + "/browser/bridge.html");
        assertTrue(shadowOf(inner).getLastLoadedUrl().contains("token=" + token()));
    }

    @Test
    public void mapLinkOpensTheMapAppWithoutTheLinksComponent() throws Exception {
        android.content.pm.PackageInfo map = new android.content.pm.PackageInfo();
        map.packageName = "com.baidu.BaiduMap";
        // Installing a package under the map app's name makes it appear installed when the link is
        // handled.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(map);
        open("http://203.0.113.10/browser/bridge.html");
        // The intent: URI names an explicit component. The started intent keeps only the data
        // before #Intent and has no component, so the system chooses the handler.
        shadowOf(inner).getWebViewClient().shouldOverrideUrlLoading(inner,
                "baidumap://map/direction?destination=office#Intent;component=com.baidu.BaiduMap/.MapActivity;end");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("baidumap://map/direction?destination=office", started.getDataString());
        assertNull(started.getComponent());
    }

    @Test
    public void pageControlCommands() throws Exception {
        open("http://203.0.113.10/browser/bridge.html");
        // setTitle replies with an empty onOk and replaces the title bar text.
        assertEquals("javascript:onOk()", page.call("setTitle"));
        assertEquals("桥接测试", ((TextView) activity.findViewById(R.id.chat_title_text)).getText().toString());

        // store saves a value and load returns it, so the two calls must happen in this order.
        page.call("store");
        assertEquals("javascript:onOk({\"color\":\"blue\"})", page.call("load"));

        assertEquals("javascript:onOk()", page.call("post"));
        // The POST reaches the server asynchronously, so the test waits until the echo list has an
        // entry before reading the method and token.
        AccountTestSupport.waitFor(() -> !server.echoes.isEmpty());
        assertEquals("POST", server.echoes.get(0).getString("method"));
        assertEquals(token(), server.echoes.get(0).getString("token"));
        // 地址不成形：页面只收到失败
        assertTrue(page.send("get", "\"url\":\"\"").startsWith("javascript:onFail("));
        // send adds the given field to the command's JSON. An empty url makes both get and post
        // answer onFail.
        assertTrue(page.send("post", "\"url\":\"\"").startsWith("javascript:onFail("));
        // A webviewLoadCache of "0" switches the inner WebView to LOAD_NO_CACHE.
        page.send("setWebviewCacheStrategy", "\"webviewLoadCache\":\"0\"");
        assertEquals(android.webkit.WebSettings.LOAD_NO_CACHE, inner.getSettings().getCacheMode());

        page.call("enterSetting");
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // openUrl starts another browser activity with the server page as path and "新页面" as
        // subappTitle.
        page.call("openUrl");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(DelegationBrowserActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(server.url() + "/browser/bridge.html", opened.getStringExtra("path"));
        assertEquals("新页面", opened.getStringExtra("subappTitle"));

        page.call("closePage");
        assertTrue(activity.isFinishing());
    }

    /**
     * At the default version 1.5 iamAuth gives no reply at all, so call returns null. At 2.0 it
     * replies "应用未授权" until the global setting is downloaded, and then replies onOk with errCode
     * "0".
     */
    @Test
    public void iamAuthAnswersOnlyWhenItsVersionIsTwo() throws Exception {
        open("http://203.0.113.10/browser/bridge.html");
        assertNull(page.call("iamAuth"));
        AppConfig.AUTH_API_VERSION = 2.0;
        // 应用编码与密钥随全局配置下发（欢迎页在有 token 时下载）；没有时 IAM 不认
        assertTrue(page.call("iamAuth").contains("应用未授权"));
        RuixinInstance.getInstance().getCustomConfigManager().downloadGlobalSetting();
        String js = page.call("iamAuth");
        assertTrue(js, js.startsWith("javascript:onOk({"));
        assertTrue(js, js.contains("\"errCode\":\"0\""));
    }

    @Test
    public void unknownCommandAnswersFail() throws Exception {
        open("http://203.0.113.10/browser/bridge.html");
        // An unrecognised command still gets an answer: onFail whose errMsg names the command.
        assertEquals("javascript:onFail({\"errMsg\":\"unknown command: noSuchCommand\"})", page.call("unknown"));
    }

    @Test
    public void delegationCommandsReachTheirScreensAndAnswer() throws Exception {
        open("http://203.0.113.10/browser/bridge.html");
        String version = page.call("version");
        assertTrue(version, version.contains("\"version\":\"1.1.0\""));

        // 人脸 SDK 授权被拒绝也是回答
        assertEquals("javascript:onFail({\"errMsg\":\"getOcr failed\"})", page.call("face"));

        // 证件识别：打开 SDK 拍摄页，此时不回答；拍摄取消时回答失败
        assertNull(page.call("ocr"));
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(OcrCameraActivity.class.getName(), capture.getComponent().getClassName());
        // The OCR camera screen is started with ocr_flag 1. The default of -1 shows up if the
        // extra is missing.
        assertEquals(1, capture.getIntExtra("ocr_flag", -1));
        shadowOf(activity).receiveResult(capture, android.app.Activity.RESULT_CANCELED, null);
        AccountTestSupport.waitFor(() -> true);
        assertEquals("javascript:onFail({\"errMsg\":\"getOcr failed\"})", shadowOf(inner).getLastEvaluatedJavascript());

        // 视频录制：先选摄像头，再打开录制页；没有录成时回答失败
        assertTrue(shadowOf(inner).getWebViewClient().shouldOverrideUrlLoading(inner, page.bridge("video")));
        // Choosing a camera in the dialog is what starts the recording screen; a cancelled
        // recording is answered with onFail.
        AccountTestSupport.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(com.miveren.cnpcdelegation.R.id.layout_comera_public).performClick();
        Intent record = shadowOf(activity).getNextStartedActivity();
        assertEquals(CnpcVideoCaptureActivity.class.getName(), record.getComponent().getClassName());
        shadowOf(activity).receiveResult(record, android.app.Activity.RESULT_CANCELED, null);
        AccountTestSupport.waitFor(() -> true);
        assertEquals("javascript:onFail({\"errMsg\":\"视频录制失败\"})", shadowOf(inner).getLastEvaluatedJavascript());

        // 视频上传：文件以 multipart 上传到服务器，回答服务器的 JSON
        File video = File.createTempFile("clip", ".mp4");
        // A 1234-byte temporary file stands in as the video to upload.
        Files.write(video.toPath(), new byte[1234]);
        // The file's absolute path is added as a filePath field at the start of the command's
        // JSON.
        String upload = page.bridge("videoUpload").replace("{", "{\"filePath\":\"" + video.getAbsolutePath() + "\",");
        assertTrue(shadowOf(inner).getWebViewClient().shouldOverrideUrlLoading(inner, upload));
        // The upload finishes asynchronously, so the test waits for a reply that contains "size".
        // The server's JSON reports the file's name and its 1234 bytes.
        AccountTestSupport.waitFor(() -> shadowOf(inner).getLastEvaluatedJavascript().contains("\"size\""));
        assertEquals("javascript:onOk({\"result\":0,\"name\":\"" + video.getName() + "\",\"size\":1234})",
                shadowOf(inner).getLastEvaluatedJavascript());
    }

    /**
     * The error page replaces the page only after a main-frame failure. A normal start and finish
     * leave the loaded URL unchanged.
     */
    @Test
    public void httpErrorAndBlockedHostShowTheErrorPage() throws Exception {
        open("http://203.0.113.10/browser/bridge.html");
        com.tencent.smtt.sdk.WebView x5 = activity.findViewById(R.id.pubsub_x5wv);
        String url = shadowOf(inner).getLastLoadedUrl();
        android.webkit.WebViewClient client = shadowOf(inner).getWebViewClient();

        // 正常完成：不换页
        client.onPageStarted(inner, url, null);
        client.onPageFinished(inner, url);
        AccountTestSupport.waitFor(() -> true);
        // The sleep between the two waits gives any delayed page switch time to run, so the
        // assertion shows that none happened.
        Thread.sleep(50);
        AccountTestSupport.waitFor(() -> true);
        assertEquals(url, shadowOf(inner).getLastLoadedUrl());

        // 主页面 404：换成本地错误页，后接原地址
        client.onPageStarted(inner, url, null);
        // A 404 on the main frame, reported between start and finish, makes the finished page
        // switch to the packaged error page with url= set to the original address.
        client.onReceivedHttpError(inner, request(url), new android.webkit.WebResourceResponse("text/html", "utf-8", 404, "Not Found", null, null));
        client.onPageFinished(inner, url);
        AccountTestSupport.waitFor(() -> shadowOf(inner).getLastLoadedUrl().startsWith("file:"));
        assertEquals("file:///android_asset/errorpage/error.html?url=" + url, shadowOf(inner).getLastLoadedUrl());
        // 错误页随应用打包
        try (java.io.InputStream page = activity.getAssets().open("errorpage/error.html")) {
            assertTrue(new String(page.readAllBytes(), "UTF-8").contains("<html"));
        }

        // 配置中被拦截的主机：不加载，换成错误页
        RuixinInstance.getInstance().getCustomConfigManager()
                .batchUpdateSystemConfig(e -> e.putString(AdFilterTool.AD_FILTER_HOSTS, "ads.example"));
        // The filter entry "ads.example" also matches the subdomain cdn.ads.example.
        String blocked = "http://cdn.ads.example/landing";
        x5.loadUrl(blocked);
        client.onPageStarted(inner, blocked, null);
        // A blocked request is answered with a response that has no body.
        assertNull(client.shouldInterceptRequest(inner, request(blocked)).getData());
        client.onPageFinished(inner, blocked);
        AccountTestSupport.waitFor(() -> shadowOf(inner).getLastLoadedUrl().startsWith("file:"));
        // The error page's url parameter is still the earlier page address, not the blocked one.
        assertEquals("file:///android_asset/errorpage/error.html?url=" + url, shadowOf(inner).getLastLoadedUrl());
    }

    /**
     * Builds a main-frame GET request with no headers, which is enough for the client's error and
     * intercept handling.
     */
    private static android.webkit.WebResourceRequest request(String url) {
        return new android.webkit.WebResourceRequest() {
            public android.net.Uri getUrl() {
                return android.net.Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public java.util.Map<String, String> getRequestHeaders() {
                return new java.util.HashMap<>();
            }
        };
    }
}

/*
 * Test helper that opens DelegationBrowserActivity the way the app does, through
 * BrowserActivityIntentUtils, then keeps the plain Android WebView behind the X5 view and a copy
 * of the server's bridge.html. Bridge calls go out by handing an imwebviewjs URL to the WebView
 * client's shouldOverrideUrlLoading, and answers are read back as the last JavaScript the shadow
 * WebView evaluated. The constructor must finish before bridge, send or call are used, since they
 * need the page text and the client.
 */
package com.miveren.cnpcdelegation.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miveren.qixin.R;
import com.miveren.qixin.service.manager.AccountTestSupport;
import com.miveren.qixin.utils.BrowserActivityIntentUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

/** 浏览器测试共用：像应用那样打开服务器上的测试页，按页面按钮发桥接调用，读页面收到的回答。 */
final class BrowserPage {
    final Intent intent;
    final DelegationBrowserActivity activity;
    final ActivityController<DelegationBrowserActivity> controller;
    /**
     * The plain WebView from getView is the one the Robolectric shadow records loads and evaluated
     * scripts for.
     */
    final android.webkit.WebView inner;
    /**
     * Text of bridge.html, searched for each button's data-bridge URL.
     */
    private final String page;

    /** 打开固定地址 fixedUrl（经服务器地址设置），等页面开始加载。 */
    BrowserPage(StubServer server, String fixedUrl) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        bundle.putString("path", fixedUrl);
        bundle.putString("subappTitle", "桥接");
        BrowserActivityIntentUtils.intent(app, bundle);
        // The utility only starts the activity, so the intent is taken from the started-activity
        // queue of the shadow application.
        intent = shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(DelegationBrowserActivity.class, intent).setup();
        activity = controller.get();
        inner = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.pubsub_x5wv)).getView();
        // Both the first load and the client are needed, because send calls the client directly.
        AccountTestSupport.waitFor(() -> shadowOf(inner).getLastLoadedUrl() != null && shadowOf(inner).getWebViewClient() != null);
        // The page text always comes from the server's /browser/bridge.html, whatever fixedUrl was
        // opened.
        try (InputStream in = new URL(server.url() + "/browser/bridge.html").openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** 网页点击按钮 id 时发给桥的地址 */
    String bridge(String id) {
        // The pattern needs the data-bridge attribute to follow the id attribute directly.
        Matcher m = Pattern.compile("id=\"" + id + "\" data-bridge=\"([^\"]*)\"").matcher(page);
        assertTrue(id, m.find());
        // The attribute stores quotes as &quot;, so a value like {&quot;a&quot;:1} comes back as
        // {"a":1}.
        return m.group(1).replace("&quot;", "\"");
    }

    String lastJs() {
        return shadowOf(inner).getLastEvaluatedJavascript();
    }

    /** 先把页面最近收到的脚本记为 ""，再发出桥接地址，等到页面收到回答（3 秒内没有时为 null） */
    String send(String bridgeUrl) throws Exception {
        // Setting the last script to "" marks it so an earlier answer is not mistaken for this
        // call's answer.
        inner.evaluateJavascript("", null);
        // The client has to claim the URL, otherwise the call never reaches the bridge.
        assertTrue(shadowOf(inner).getWebViewClient().shouldOverrideUrlLoading(inner, bridgeUrl));
        long end = System.currentTimeMillis() + 3000;
        // Each round calls waitFor with an always-true condition and sleeps 20 ms, until a script
        // other than "" arrives or 3 seconds pass.
        while (System.currentTimeMillis() < end && "".equals(lastJs())) {
            AccountTestSupport.waitFor(() -> true);
            Thread.sleep(20);
        }
        AccountTestSupport.waitFor(() -> true);
        return "".equals(lastJs()) ? null : lastJs();
    }

    /** 按命令名与参数发出桥接调用（回调 onOk / onFail / onProgress），返回页面收到的回答 */
    String send(String name, String param) throws Exception {
        // A non-empty param gets a trailing comma, so "\"a\":\"b\"" gives
        // imwebviewjs::name&{"a":"b","success":"onOk",...}, while an empty one leaves only the
        // callback names.
        String json = param.isEmpty() ? "" : param + ",";
        return send("imwebviewjs::" + name + "&{" + json + "\"success\":\"onOk\",\"fail\":\"onFail\",\"progress\":\"onProgress\"}");
    }

    String call(String id) throws Exception {
        return send(bridge(id));
    }

    /** 点“更多”，在弹出的菜单里点文字为 text 的一项；返回菜单各项文字（逗号分隔） */
    static String clickMenu(DelegationBrowserActivity activity, String text) {
        activity.findViewById(R.id.browser_context_select).performClick();
        // The latest popup is the one the "more" click just opened, and each child of its content
        // view is read as a TextView.
        ViewGroup list = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        StringBuilder texts = new StringBuilder();
        TextView found = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView item = (TextView) list.getChildAt(i);
            texts.append(item.getText()).append(',');
            // The first item whose text matches is clicked, but the texts of every item are still
            // collected.
            if (found == null && text.contentEquals(item.getText())) {
                found = item;
            }
        }
        if (found == null) {
            // The message lists the texts that were seen, so a failure shows which items the menu
            // had.
            throw new AssertionError(texts.toString());
        }
        found.performClick();
        return texts.toString();
    }
}

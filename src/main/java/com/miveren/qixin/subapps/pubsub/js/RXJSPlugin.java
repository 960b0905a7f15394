/*
 * Base for plugins that answer a web page. Both public constructors wrap their view in a JSWebView
 * adapter, so the rest of the class uses one interface. Each send method builds a JSON object and
 * passes it to callback. callback looks up the page function named under the given key in the
 * command's parameters and runs function(json) as JavaScript on the main thread.
 */
package com.miveren.qixin.subapps.pubsub.js;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.miveren.qixin.utils.util.X5WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 插件基类：在主线程执行网页回调 success / fail / progress / listener（函数名取自命令参数），
 * 参数为一个 JSON 对象。X5 与系统 WebView 两种宿主共用同一套实现。
 */
public class RXJSPlugin {

    /** 插件所需的网页视图能力（X5 WebView 与 android.webkit.WebView 各有一个实现）。 */
    public interface JSWebView {
        Context getContext();

        void evaluateJavascript(String script, ValueCallback<String> resultCallback);
    }

    /**
     * Holds whichever adapter the constructor built, X5 or system. It is null when the view passed
     * in was null, and then every callback is skipped.
     */
    protected JSWebView mX5WebView;
    protected RXJSHandler mHandler;

    public RXJSPlugin(X5WebView webView, RXJSHandler handler) {
        this(webView == null ? null : new JSWebView() {
            @Override
            public Context getContext() {
                return webView.getContext();
            }

            @Override
            public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
                // The platform ValueCallback is adapted to X5's callback type through a method
                // reference, and a null callback stays null.
                webView.evaluateJavascript(script, resultCallback == null ? null : resultCallback::onReceiveValue);
            }
        }, handler);
    }

    public RXJSPlugin(android.webkit.WebView webView, RXJSHandler handler) {
        this(webView == null ? null : new JSWebView() {
            @Override
            public Context getContext() {
                return webView.getContext();
            }

            @Override
            public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
                webView.evaluateJavascript(script, resultCallback);
            }
        }, handler);
    }

    private RXJSPlugin(JSWebView webView, RXJSHandler handler) {
        this.mX5WebView = webView;
        this.mHandler = handler;
    }

    public void sendSuccessResoult(RXJSCommand command, JSONObject result) {
        callback(command, "success", result);
    }

    public void sendFailResult(RXJSCommand command, String errMsg) {
        // Sends an object holding only errMsg.
        callback(command, "fail", errorJson(errMsg, null));
    }

    public void sendFailResult(RXJSCommand command, String errMsg, String message) {
        callback(command, "fail", errorJson(errMsg, message));
    }

    public void sendFailResult(RXJSCommand command, JSONObject result) {
        callback(command, "fail", result);
    }

    public void sendProgress(RXJSCommand command, float progress, String fileSize) {
        // Sends progress without a message field.
        sendProgress(command, progress, fileSize, null);
    }

    public void sendProgress(RXJSCommand command, float progress, String fileSize, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("progress", progress);
            json.put("fileSize", fileSize);
            if (message != null) {
                json.put("message", message);
            }
        } catch (JSONException ignored) {
        }
        callback(command, "progress", json);
    }

    public void sendListenerResoult(RXJSCommand command, JSONObject result) {
        callback(command, "listener", result);
    }

    /**
     * If errMsg is null, put removes the key, so the object can be empty.
     */
    private static JSONObject errorJson(String errMsg, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("errMsg", errMsg);
            if (message != null) {
                json.put("message", message);
            }
        } catch (JSONException ignored) {
        }
        return json;
    }

    private void callback(RXJSCommand command, String key, JSONObject result) {
        JSONObject param = command == null ? null : command.getParam();
        // optString returns null for a missing key. A missing or empty function name skips the
        // call, so the command's parameters decide which callbacks fire.
        String function = param == null ? null : param.optString(key, null);
        if (TextUtils.isEmpty(function) || mX5WebView == null) {
            return;
        }
        // Example: parameters {"fail":"onErr"} with errorJson("timeout", null) give
        // javascript:onErr({"errMsg":"timeout"}). A null result calls the function with no
        // arguments.
        String script = "javascript:" + function + "(" + (result == null ? "" : result.toString()) + ")";
        // WebView calls belong on the UI thread. Off that thread, the script is posted to a new
        // main-looper handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mX5WebView.evaluateJavascript(script, null);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> mX5WebView.evaluateJavascript(script, null));
        }
    }
}

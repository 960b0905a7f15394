/*
 * Turns imwebviewjs:: URLs from a web page into plugin method calls. registerPlugin builds each
 * plugin once and keeps it in insertion order. execute splits the URL into a command name and JSON
 * parameters, then hands the command to the first plugin with a matching public annotated method
 * that takes one RXJSCommand. When no plugin matches, the first RXJSPlugin reports to the page's
 * fail callback and execute returns false.
 */
package com.miveren.qixin.subapps.pubsub.js;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.miveren.qixin.subapps.backlog.umapp.plugin.PluginAnnotation;
import com.miveren.qixin.utils.util.X5WebView;
import com.miveren.rfutils.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 网页命令分发：解析 imwebviewjs::命令名&参数JSON（参数可经 URL 编码），按注册顺序在插件中
 * 找同名且带 @PluginAnnotation 的方法，通过反射调用。
 */
public class RXJSManager {
    public static final String SCHEME = "imwebviewjs::";

    /**
     * Either an X5WebView or a system WebView, depending on the constructor. registerPlugin picks
     * plugin constructors whose first parameter accepts this object.
     */
    private final Object webView;
    private final RXJSHandler handler;
    /**
     * Keyed by plugin class, so registering a class again replaces its instance but keeps its
     * original position.
     */
    private final Map<Class<?>, Object> LOADED_CLASS = new LinkedHashMap<>();

    public RXJSManager(X5WebView webView, RXJSHandler handler) {
        this.webView = webView;
        this.handler = handler;
    }

    public RXJSManager(android.webkit.WebView webView, RXJSHandler handler) {
        this.webView = webView;
        this.handler = handler;
    }

    public Map<Class<?>, Object> getLOADED_CLASS() {
        return LOADED_CLASS;
    }

    /** 插件构造方法为 (网页视图, RXJSHandler, Activity, Fragment)。 */
    public void registerPlugin(Class<?> pluginClass, Activity activity, Fragment fragment) {
        // Takes the first public constructor that has four parameters and whose first parameter
        // accepts the web view. Only the parameter count and the first type are compared, and the
        // method returns after trying that constructor.
        for (Constructor<?> constructor : pluginClass.getConstructors()) {
            Class<?>[] types = constructor.getParameterTypes();
            if (types.length == 4 && types[0].isInstance(webView)) {
                try {
                    LOADED_CLASS.put(pluginClass, constructor.newInstance(webView, handler, activity, fragment));
                } catch (ReflectiveOperationException e) {
                    LogUtils.e(e);
                }
                return;
            }
        }
        LogUtils.e("RXJSManager", "no constructor for " + pluginClass.getName());
    }

    /** @return 命令由某个插件方法处理时为 true */
    public boolean execute(String url) {
        if (url == null || !url.startsWith(SCHEME)) {
            return false;
        }
        // Example: imwebviewjs::scan&{"success":"ok"} gives the name scan and the parameters
        // {"success":"ok"}. With no & the whole rest is the name, and the parameters are empty.
        String body = url.substring(SCHEME.length());
        // The first & splits the text, so any later & stays inside the parameter text.
        int split = body.indexOf('&');
        String name = split < 0 ? body : body.substring(0, split);
        JSONObject param = parseParam(split < 0 ? "" : body.substring(split + 1));
        RXJSCommand command = new RXJSCommand(name, param);
        // Plugins are tried in registration order, and only the first one with a matching method
        // runs.
        for (Object plugin : LOADED_CLASS.values()) {
            Method method = findMethod(plugin.getClass(), name);
            if (method == null) {
                continue;
            }
            try {
                method.invoke(plugin, command);
            } catch (InvocationTargetException e) {
                LogUtils.e(e.getCause());
                if (plugin instanceof RXJSPlugin) {
                    ((RXJSPlugin) plugin).sendFailResult(command, String.valueOf(e.getCause()));
                }
            } catch (IllegalAccessException e) {
                LogUtils.e(e);
            }
            // Returns true once a method was found, even if invoking it failed.
            return true;
        }
        // 没有插件处理：告知网页的 fail 回调，交由宿主按普通链接处理
        for (Object plugin : LOADED_CLASS.values()) {
            if (plugin instanceof RXJSPlugin) {
                ((RXJSPlugin) plugin).sendFailResult(command, "unknown command: " + name);
                // Only the first RXJSPlugin reports the unknown command.
                break;
            }
        }
        return false;
    }

    private static Method findMethod(Class<?> pluginClass, String name) {
        // getMethods lists public methods, including inherited ones. The first match wins, and
        // overloads with other parameter types are skipped.
        for (Method method : pluginClass.getMethods()) {
            if (method.getName().equals(name) && method.isAnnotationPresent(PluginAnnotation.class)
                    && method.getParameterTypes().length == 1 && method.getParameterTypes()[0] == RXJSCommand.class) {
                return method;
            }
        }
        return null;
    }

    private static JSONObject parseParam(String text) {
        String json = text;
        // Only text that starts with an encoded { is URL-decoded, and URLDecoder also turns + into
        // a space. If decoding throws, the raw text is parsed.
        if (json.startsWith("%7B") || json.startsWith("%7b")) {
            try {
                json = URLDecoder.decode(json, "UTF-8");
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
        try {
            // Empty or invalid JSON yields an empty object, so a command never carries null
            // parameters.
            return json.isEmpty() ? new JSONObject() : new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}

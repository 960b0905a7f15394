/*
 * Runs browser menu commands on the main thread: each Message's what picks the command and its obj
 * carries the menu bean. Page facts such as the current address, title, share fields and favorite
 * source are read from InteractiveManager's interactive map when a message is handled, not stored
 * in the handler. The jsCallback command is a static field, so the last non-null command given to
 * the X5 constructor decides which web request gets menu clicks answered, for every handler
 * instance. Favorite and cancel-favorite also swap their two entries in InteractiveManager's menu
 * list.
 */
package com.miveren.qixin.ui.handler;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.miveren.qixin.module.interactive.bean.RuixinInteractiveBean;
import com.miveren.qixin.module.interactive.utils.InteractiveManager;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.storage.db.manager.RXDBFavoriteManager;
import com.miveren.qixin.subapps.api.ISubApplication;
import com.miveren.qixin.subapps.api.SubApplicationManager;
import com.miveren.qixin.subapps.api.model.SubAppJumpModel;
import com.miveren.qixin.subapps.pubsub.js.RXJSCommand;
import com.miveren.qixin.subapps.pubsub.js.RXJSPlugin;
import com.miveren.qixin.utils.util.X5WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 在界面上执行菜单命令：刷新、复制链接、在浏览器中打开、字体大小、收藏与取消收藏（本地收藏表，
 * 来源为页面的 entryId 或服务号 id，类型为 mFavoriteOriginType），以及把网页添加的
 * jsCallback 菜单的点击回答给网页（COMMANDJSCALLBACK）；分享（至会话、友盟与各平台）交给系统分享面板，
 * 邮件交给邮件程序，内容为网页 setShareContent 给的标题、摘要、链接，没有时用页面标题与地址；
 * 提醒与添加任务以菜单名为模块进入日程提醒子应用（system:EventAlarm）。
 */
public class RXMenuHandler extends Handler {
    /**
     * Message what codes; senders must use these values, and any other code reaches the default
     * branch and does nothing.
     */
    public static final int RELOAD = 1;
    public static final int COPY_URL = 2;
    public static final int OPEN_WITH_BROWSER = 3;
    public static final int TEXT_SIZE = 4;
    public static final int JS_CALLBACK = 5;
    public static final int FAVORITE = 6;
    public static final int CANCEL_FAVORITE = 7;
    public static final int SHARE = 8;
    public static final int SEND_EMAIL = 9;
    public static final int EVENT_ALARM = 10;
    /**
     * Text zoom cycle in percent: 100, 125, 150, 75, then back to 100.
     */
    private static final int[] TEXT_ZOOMS = {100, 125, 150, 75};

    /** 网页最近一次以 jsCallback 添加/点击菜单的命令，菜单被点时回答它 */
    public static RXJSCommand COMMANDJSCALLBACK;

    private final Activity activity;
    /**
     * Held as a plain View so either web view kind fits; reload and text size test its actual
     * class.
     */
    private final View webView;
    private final RXJSPlugin jsPlugin;

    /**
     * Constructor for the X5 web view; a null command leaves the earlier static callback command
     * in place.
     */
    public RXMenuHandler(Activity activity, Fragment fragment, X5WebView webView, RXJSPlugin jsPlugin, RXJSCommand command) {
        // Bound to the main looper so handleMessage runs on the UI thread, where web views and
        // activities must be touched.
        super(Looper.getMainLooper());
        this.activity = activity;
        this.webView = webView;
        this.jsPlugin = jsPlugin;
        if (command != null) {
            COMMANDJSCALLBACK = command;
        }
    }

    /**
     * Constructor for the platform WebView; it never changes the static callback command.
     */
    public RXMenuHandler(Activity activity, Fragment fragment, android.webkit.WebView webView, RXJSPlugin jsPlugin) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.webView = webView;
        this.jsPlugin = jsPlugin;
    }

    /**
     * Current page address from the map's transitionPath entry, or null when the map has none.
     */
    private String pageUrl() {
        Object url = InteractiveManager.getInstance().getInteractiveMap().get("transitionPath");
        return url == null ? null : url.toString();
    }

    /** 分享内容：菜单参数里的 title/summary/url，否则页面的分享信息、标题与地址 */
    private String[] shareContent(RuixinInteractiveBean bean) {
        Map<String, Object> page = InteractiveManager.getInstance().getInteractiveMap();
        JSONObject param;
        try {
            // A missing or unparsable parameter string becomes an empty object, so every field
            // falls back to the page values.
            param = new JSONObject(bean.getParamJson() == null ? "{}" : bean.getParamJson());
        } catch (JSONException e) {
            param = new JSONObject();
        }
        // shareTitle is used whenever the key exists, even with a null value, which then gives an
        // empty title rather than mTitle.
        Object title = page.containsKey("shareTitle") ? page.get("shareTitle") : page.get("mTitle");
        Object summary = page.get("shareSummary");
        // Parameter values win over page values; example: parameters with title A and no summary,
        // plus page shareSummary S, give A, S and the page address.
        return new String[]{param.optString("title", title == null ? "" : title.toString()),
                param.optString("summary", summary == null ? "" : summary.toString()),
                param.optString("url", pageUrl())};
    }

    @Override
    public void handleMessage(Message msg) {
        // Only the JS callback, share, email and alarm branches read the bean.
        RuixinInteractiveBean bean = (RuixinInteractiveBean) msg.obj;
        switch (msg.what) {
            case RELOAD:
                // Only the two known web view classes are reloaded; any other view is left as it
                // is.
                if (webView instanceof X5WebView) {
                    ((X5WebView) webView).reload();
                } else if (webView instanceof android.webkit.WebView) {
                    ((android.webkit.WebView) webView).reload();
                }
                break;
            case COPY_URL:
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("url", pageUrl()));
                break;
            case OPEN_WITH_BROWSER:
                // Skipped when no address is known, so no view intent is built without a Uri.
                if (pageUrl() != null) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pageUrl())));
                }
                break;
            case TEXT_SIZE:
                // Only the X5 view's text size changes; with the platform WebView this command
                // does nothing.
                if (webView instanceof X5WebView) {
                    int zoom = ((X5WebView) webView).getSettings().getTextZoom();
                    int next = TEXT_ZOOMS[0];
                    // Finds the current zoom and takes the next entry with wraparound; example:
                    // 150 gives 75 and 75 gives 100, while 110 is not listed and keeps the default
                    // 100.
                    for (int i = 0; i < TEXT_ZOOMS.length; i++) {
                        if (TEXT_ZOOMS[i] == zoom) {
                            next = TEXT_ZOOMS[(i + 1) % TEXT_ZOOMS.length];
                        }
                    }
                    ((X5WebView) webView).getSettings().setTextZoom(next);
                }
                break;
            case JS_CALLBACK:
                // Nothing is sent unless a plugin was given and a callback command has been
                // stored.
                if (jsPlugin != null && COMMANDJSCALLBACK != null) {
                    // The reply carries the clicked menuID from the bean's parameters and the
                    // menu's interactive name; bad parameter JSON still sends the empty result.
                    JSONObject result = new JSONObject();
                    try {
                        JSONObject param = new JSONObject(bean.getParamJson());
                        result.put("menuID", param.optString("menuID"));
                        result.put("interactiveName", bean.getInteractiveName());
                    } catch (JSONException ignored) {
                    }
                    jsPlugin.sendSuccessResoult(COMMANDJSCALLBACK, result);
                }
                break;
            case FAVORITE:
            case CANCEL_FAVORITE:
                Map<String, Object> page = InteractiveManager.getInstance().getInteractiveMap();
                Object entryId = page.get("entryId");
                // The source id is the page entryId, or the public account node id when entryId is
                // absent.
                String originId = String.valueOf(entryId != null ? entryId : page.get("pubsubNodeId"));
                Object type = page.get("mFavoriteOriginType");
                // A missing or non-Integer type counts as 0.
                int originType = type instanceof Integer ? (Integer) type : 0;
                String userId = RuixinInstance.getInstance().getRuixinAccount().userId();
                RXDBFavoriteManager favorites = new RXDBFavoriteManager(activity);
                InteractiveManager menus = InteractiveManager.getInstance();
                // After the database change the used menu entry is dropped and its opposite added,
                // so the next menu offers cancel after favoriting and favorite after cancelling.
                if (msg.what == FAVORITE) {
                    favorites.addFavorite(userId, originId, originType, pageUrl());
                    menus.getListMenu().removeIf(m -> InteractiveManager.FAVORITE.equals(m.getInteractiveName()));
                    menus.addCancelFavoriteMenu();
                } else {
                    favorites.removeFavorite(userId, originId, originType, pageUrl());
                    menus.getListMenu().removeIf(m -> InteractiveManager.CANCEL_FAVORITE.equals(m.getInteractiveName()));
                    menus.addFavoriteMenu();
                }
                break;
            case SHARE:
            case SEND_EMAIL:
                String[] content = shareContent(bean);
                // Summary and link on two lines, or the link alone when the summary is empty;
                // example: summary Hi and link L give Hi, a newline, then L.
                String text = content[1].isEmpty() ? content[2] : content[1] + "\n" + content[2];
                // Share sends plain text so any receiving app can take it; email uses a mailto
                // sendto so mail apps answer.
                Intent send = msg.what == SHARE ? new Intent(Intent.ACTION_SEND).setType("text/plain")
                        : new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                send.putExtra(Intent.EXTRA_SUBJECT, content[0]).putExtra(Intent.EXTRA_TEXT, text);
                activity.startActivity(Intent.createChooser(send, content[0]));
                break;
            case EVENT_ALARM:
                // When the alarm sub-application is not registered, the command does nothing.
                ISubApplication eventAlarm = SubApplicationManager.getInstance().getISubApplication("system:EventAlarm");
                if (eventAlarm != null) {
                    // The menu's interactive name is passed as the module name, so the reminder
                    // and add-task menus open different modules.
                    eventAlarm.enterSubAppWithMoudleName(new SubAppJumpModel("system:EventAlarm", bean.getInteractiveName(), null), activity);
                }
                break;
            default:
                break;
        }
    }
}

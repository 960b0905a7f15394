/*
 * Process-wide singleton holding the current browser page's more-menu state: an ordered list of
 * entries and a map of page data. Built-in entries come from the add*Menu methods and command
 * beans come through addMenu. All of them pass through addListMenu, which keeps one entry per
 * menuID. Labels come from a fixed name-to-text table and fall back to the command name itself.
 * Both collections are plain unsynchronized containers handed directly to callers, and
 * clearIntearactive empties them.
 */
package com.miveren.qixin.module.interactive.utils;

import android.content.Context;

import com.miveren.qixin.module.interactive.bean.InteractiveMenuBean;
import com.miveren.qixin.module.interactive.bean.RuixinCommandBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 当前浏览器页面的“更多”菜单：内置菜单项、网页添加的菜单项，以及页面信息（地址、标题、分享内容）。
 */
public class InteractiveManager {
    /**
     * Each of these names serves as both menuID and command name. It must equal a method on a
     * registered command plugin for its entry to run.
     */
    public static final String RELOAD_URL = "reloadUrl";
    public static final String COPY_URL = "copyUrl";
    public static final String SEND_TO_CHAT = "sendToChat";
    public static final String UMENG_SHARE = "umengShare";
    public static final String FAVORITE = "favorite";
    public static final String CANCEL_FAVORITE = "cancelFavorite";
    public static final String SEND_EMAIL = "sendEmail";
    public static final String ADD_ALARM = "addAlarm";
    public static final String ADD_MISSION = "addMission";
    public static final String OPEN_WITH_BROWSER = "openWithBrowser";
    public static final String SET_TEXT_SIZE = "setTextSize";

    /**
     * Maps a command name to its display label. Names not listed, such as ones a web page adds,
     * show their own name as the label.
     */
    private static final Map<String, String> MENU_TEXT = new HashMap<>();

    static {
        MENU_TEXT.put(RELOAD_URL, "刷新");
        MENU_TEXT.put(COPY_URL, "复制链接");
        MENU_TEXT.put(SEND_TO_CHAT, "分享至会话");
        MENU_TEXT.put(UMENG_SHARE, "分享");
        MENU_TEXT.put(FAVORITE, "收藏");
        MENU_TEXT.put(CANCEL_FAVORITE, "取消收藏");
        MENU_TEXT.put(SEND_EMAIL, "邮件");
        MENU_TEXT.put(ADD_ALARM, "提醒");
        MENU_TEXT.put(ADD_MISSION, "添加任务");
        MENU_TEXT.put(OPEN_WITH_BROWSER, "在浏览器中打开");
        MENU_TEXT.put(SET_TEXT_SIZE, "字体大小");
        // The share variants have no constant here but still need labels; their keys match the
        // plugin method names.
        MENU_TEXT.put("shareQQ", "分享到QQ");
        MENU_TEXT.put("shareSina", "分享到新浪微博");
        MENU_TEXT.put("shareWeixin", "分享到微信好友");
        MENU_TEXT.put("shareWeixinCircle", "分享到微信朋友圈");
        MENU_TEXT.put("shareWeixinFavorite", "分享到微信收藏");
    }

    private static final InteractiveManager INSTANCE = new InteractiveManager();

    /**
     * Kept in insertion order. A re-added menuID moves to the end because its old entry is removed
     * first.
     */
    private final List<InteractiveMenuBean> listMenu = new ArrayList<>();
    private final Map<String, Object> interactiveMap = new HashMap<>();

    public static InteractiveManager getInstance() {
        return INSTANCE;
    }

    public List<InteractiveMenuBean> getListMenu() {
        return listMenu;
    }

    /** 页面信息：transitionPath、urlWithToken、mTitle 及分享内容等 */
    public Map<String, Object> getInteractiveMap() {
        return interactiveMap;
    }

    public String getMenuText(String interactiveName) {
        String text = MENU_TEXT.get(interactiveName);
        // Example: getMenuText("reloadUrl") returns its table label, while an unlisted "myCmd"
        // returns "myCmd" unchanged.
        return text == null ? interactiveName : text;
    }

    public void clearIntearactive(Context context) {
        listMenu.clear();
        interactiveMap.clear();
    }

    public void updateInteractiveManager(Context context, Map<String, Object> map) {
        // Merges rather than replaces: keys in map overwrite existing ones, and other keys stay
        // until clearIntearactive.
        interactiveMap.putAll(map);
    }

    /** 同一 menuID 的菜单项只保留最后加入的 */
    public void addListMenu(InteractiveMenuBean bean) {
        // Walks backward so that removing index i does not shift entries still to be checked, and
        // every existing entry with the same menuID is dropped. Stored entries must have a
        // non-null menuID because equals is called on it. Example: with [reloadUrl, copyUrl],
        // adding copyUrl removes index 1 and appends it, so the order stays the same. Adding
        // reloadUrl instead gives [copyUrl, reloadUrl].
        for (int i = listMenu.size() - 1; i >= 0; i--) {
            if (listMenu.get(i).getMenuID().equals(bean.getMenuID())) {
                listMenu.remove(i);
            }
        }
        listMenu.add(bean);
    }

    public void addMenu(RuixinCommandBean commandBean) {
        // The command name serves as both menuID and command, so a web-added command replaces a
        // built-in entry of the same name.
        addListMenu(new InteractiveMenuBean(commandBean.getName(), getMenuText(commandBean.getName()),
                commandBean.getName(), commandBean.getParamJson()));
    }

    private void addBuiltIn(String name) {
        // Built-ins carry an empty JSON object as parameters, so plugins get a parseable paramJson
        // from them.
        addListMenu(new InteractiveMenuBean(name, getMenuText(name), name, "{}"));
    }

    public void addReloadUrlMenu() {
        addBuiltIn(RELOAD_URL);
    }

    public void addCopyUrlMenuTest() {
        addBuiltIn(COPY_URL);
    }

    public void addShareMenuTest() {
        addBuiltIn(SEND_TO_CHAT);
    }

    public void addUmengShareMenu() {
        addBuiltIn(UMENG_SHARE);
    }

    public void addFavoriteMenu() {
        addBuiltIn(FAVORITE);
    }

    public void addCancelFavoriteMenu() {
        addBuiltIn(CANCEL_FAVORITE);
    }

    public void addEmailMenuTest() {
        addBuiltIn(SEND_EMAIL);
    }

    public void addAlarmMenu() {
        addBuiltIn(ADD_ALARM);
    }

    public void addMissionMenu() {
        addBuiltIn(ADD_MISSION);
    }

    public void addOpenWithBrowserMenuTest() {
        addBuiltIn(OPEN_WITH_BROWSER);
    }

    public void addSettingTextSizeMenu() {
        addBuiltIn(SET_TEXT_SIZE);
    }
}

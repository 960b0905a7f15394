/*
 * Command plugin whose annotated public methods RXCommandManager finds by name. Each method turns
 * the command into a Handler message: the what code picks the UI action, obj is the interactive
 * bean, and the message is posted to the handler's thread. Several command names share one code.
 * Every share variant maps to SHARE, and both alarm and mission map to EVENT_ALARM, so the what
 * code alone does not tell them apart. The bean still carries the original command name.
 */
package com.miveren.qixin.module.interactive.command;

import android.content.Context;

import com.miveren.qixin.module.interactive.bean.RuixinInteractiveBean;
import com.miveren.qixin.subapps.backlog.umapp.plugin.PluginAnnotation;
import com.miveren.qixin.ui.handler.RXMenuHandler;

/**
 * 菜单命令：每个命令交给 RXMenuHandler 在界面上执行。
 */
public class RuixinCommandAPIPlugin {
    private final RXMenuHandler handler;

    /**
     * The context argument is needed to match the constructor signature that RXCommandManager
     * looks up, but it is not stored.
     */
    public RuixinCommandAPIPlugin(Context context, RXMenuHandler handler) {
        this.handler = handler;
    }

    /**
     * With a null handler the command is dropped without notice, yet RXCommandManager still
     * reports it as handled.
     */
    private void send(int what, RuixinInteractiveBean bean) {
        if (handler != null) {
            // obtainMessage attaches the bean as obj, and sendToTarget queues it on the handler's
            // looper. The action therefore runs later on that thread, not inside execute.
            handler.obtainMessage(what, bean).sendToTarget();
        }
    }

    @PluginAnnotation
    public void reloadUrl(RuixinInteractiveBean bean) {
        send(RXMenuHandler.RELOAD, bean);
    }

    @PluginAnnotation
    public void copyUrl(RuixinInteractiveBean bean) {
        send(RXMenuHandler.COPY_URL, bean);
    }

    @PluginAnnotation
    public void openWithBrowser(RuixinInteractiveBean bean) {
        send(RXMenuHandler.OPEN_WITH_BROWSER, bean);
    }

    /**
     * The method name equals SET_TEXT_SIZE in InteractiveManager; renaming either one breaks the
     * lookup for that built-in menu entry.
     */
    @PluginAnnotation
    public void setTextSize(RuixinInteractiveBean bean) {
        send(RXMenuHandler.TEXT_SIZE, bean);
    }

    @PluginAnnotation
    public void jsCallback(RuixinInteractiveBean bean) {
        send(RXMenuHandler.JS_CALLBACK, bean);
    }

    @PluginAnnotation
    public void favorite(RuixinInteractiveBean bean) {
        send(RXMenuHandler.FAVORITE, bean);
    }

    @PluginAnnotation
    public void cancelFavorite(RuixinInteractiveBean bean) {
        send(RXMenuHandler.CANCEL_FAVORITE, bean);
    }

    /** 分享至会话、友盟分享与网页指定的平台：系统分享面板 */
    @PluginAnnotation
    public void sendToChat(RuixinInteractiveBean bean) {
        send(RXMenuHandler.SHARE, bean);
    }

    @PluginAnnotation
    public void umengShare(RuixinInteractiveBean bean) {
        send(RXMenuHandler.SHARE, bean);
    }

    @PluginAnnotation
    public void shareQQ(RuixinInteractiveBean bean) {
        send(RXMenuHandler.SHARE, bean);
    }

    @PluginAnnotation
    public void shareSina(RuixinInteractiveBean bean) {
        send(RXMenuHandler.SHARE, bean);
    }

    @PluginAnnotation
    public void shareWeixin(RuixinInteractiveBean bean) {
        send(RXMenuHandler.SHARE, bean);
    }

    @PluginAnnotation
    public void shareWeixinCircle(RuixinInteractiveBean bean) {
        send(RXMenuHandler.SHARE, bean);
    }

    @PluginAnnotation
    public void shareWeixinFavorite(RuixinInteractiveBean bean) {
        send(RXMenuHandler.SHARE, bean);
    }

    @PluginAnnotation
    public void sendEmail(RuixinInteractiveBean bean) {
        send(RXMenuHandler.SEND_EMAIL, bean);
    }

    /** 提醒与添加任务：进入日程提醒子应用 */
    @PluginAnnotation
    public void addAlarm(RuixinInteractiveBean bean) {
        send(RXMenuHandler.EVENT_ALARM, bean);
    }

    @PluginAnnotation
    public void addMission(RuixinInteractiveBean bean) {
        send(RXMenuHandler.EVENT_ALARM, bean);
    }
}

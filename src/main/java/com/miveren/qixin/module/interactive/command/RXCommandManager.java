/*
 * Dispatches commands by name through reflection. registerPlugin builds each plugin with the
 * stored context and handler and keeps plugins in registration order. execute looks for a public
 * method that carries @PluginAnnotation and whose name equals the command's interactiveName. A
 * menu entry is first copied into a fresh interactive bean, so both entry points end in the same
 * search. The first match wins, so an earlier plugin shadows a later one that has a method of the
 * same name.
 */
package com.miveren.qixin.module.interactive.command;

import android.content.Context;

import com.miveren.qixin.module.interactive.bean.InteractiveMenuBean;
import com.miveren.qixin.module.interactive.bean.RuixinInteractiveBean;
import com.miveren.qixin.subapps.backlog.umapp.plugin.PluginAnnotation;
import com.miveren.qixin.ui.handler.RXMenuHandler;
import com.miveren.rfutils.utils.LogUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 菜单命令分发：按命令名调用已注册命令插件中带 @PluginAnnotation 的同名方法
 * （插件构造为 (Context, RXMenuHandler)，方法参数为 RuixinInteractiveBean）。
 */
public class RXCommandManager {
    private final Context context;
    private final RXMenuHandler handler;
    private final List<Object> plugins = new ArrayList<>();

    public RXCommandManager(Context context, RXMenuHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void registerPlugin(Class<?> pluginClass) {
        try {
            // A plugin class without a public (Context, RXMenuHandler) constructor, or one whose
            // constructor throws, is logged and skipped and never joins the list.
            plugins.add(pluginClass.getConstructor(Context.class, RXMenuHandler.class).newInstance(context, handler));
        } catch (ReflectiveOperationException e) {
            LogUtils.e(e);
        }
    }

    public boolean execute(InteractiveMenuBean menuBean) {
        RuixinInteractiveBean bean = new RuixinInteractiveBean();
        bean.setInteractiveName(menuBean.getInteractiveName());
        bean.setParamJson(menuBean.getParamJson());
        return execute(bean);
    }

    /** @return 有插件处理该命令时为 true */
    public boolean execute(RuixinInteractiveBean bean) {
        for (Object plugin : plugins) {
            for (Method method : plugin.getClass().getMethods()) {
                if (method.getName().equals(bean.getInteractiveName()) && method.isAnnotationPresent(PluginAnnotation.class)) {
                    try {
                        method.invoke(plugin, bean);
                    } catch (ReflectiveOperationException e) {
                        LogUtils.e(e);
                    }
                    // True is returned even when the invocation failed and was only logged, so the
                    // result means a handler was found, not that it succeeded.
                    return true;
                }
            }
        }
        return false;
    }
}

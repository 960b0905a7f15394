/*
 * Serializable snapshot of a command. The constructor copies only the name and the parameter JSON
 * out of an interactive bean and does not keep the bean itself.
 */
package com.miveren.qixin.module.interactive.bean;

import java.io.Serializable;

/**
 * 菜单命令：打开浏览器时随 "menu" 传入，或由网页添加。可序列化：只存命令名与命令参数。
 */
public class RuixinCommandBean implements Serializable {
    private final String name;
    private final String paramJson;

    /**
     * bean must be non-null, because its paramJson is read right away.
     */
    public RuixinCommandBean(String name, RuixinInteractiveBean bean) {
        this.name = name;
        this.paramJson = bean.getParamJson();
    }

    public String getName() {
        return name;
    }

    public String getParamJson() {
        return paramJson;
    }
}

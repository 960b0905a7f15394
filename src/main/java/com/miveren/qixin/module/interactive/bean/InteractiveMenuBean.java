/*
 * Value holder for one menu entry, filled only by the constructor. menuID identifies the entry and
 * menuText is its label. interactiveName and paramJson are what gets handed on when the entry
 * runs.
 */
package com.miveren.qixin.module.interactive.bean;

/**
 * “更多”菜单中的一项：点击时以 interactiveName 执行命令，参数为 paramJson。
 */
public class InteractiveMenuBean {
    private String menuID;
    private String menuText;
    /**
     * Must equal a command plugin method name for RXCommandManager to find a handler; otherwise
     * execute returns false.
     */
    private String interactiveName;
    private String paramJson;

    public InteractiveMenuBean(String menuID, String menuText, String interactiveName, String paramJson) {
        this.menuID = menuID;
        this.menuText = menuText;
        this.interactiveName = interactiveName;
        this.paramJson = paramJson;
    }

    public String getMenuID() {
        return menuID;
    }

    public String getMenuText() {
        return menuText;
    }

    public String getInteractiveName() {
        return interactiveName;
    }

    public String getParamJson() {
        return paramJson;
    }
}

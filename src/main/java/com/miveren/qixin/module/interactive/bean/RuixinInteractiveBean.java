/*
 * Mutable payload passed to command plugins. It can hold a public-account message, a command name
 * with its parameter JSON, or both; each part is set on its own and stays null until set.
 */
package com.miveren.qixin.module.interactive.bean;

import com.miveren.qixin.storage.db.entity.BaseChatMessage;

/**
 * 协同（交互）业务数据：公众号交互回复所带的消息，菜单/命令的名与参数。
 */
public class RuixinInteractiveBean {
    /**
     * Null unless a caller sets it; the command path in RXCommandManager fills only the name and
     * parameters.
     */
    private BaseChatMessage pubSubMessage;

    public BaseChatMessage getPubSubMessage() {
        return pubSubMessage;
    }

    public void setPubSubMessage(BaseChatMessage pubSubMessage) {
        this.pubSubMessage = pubSubMessage;
    }

    // 菜单/命令交互（浏览器菜单）：命令名与参数 JSON
    private String interactiveName;
    private String paramJson;

    public String getInteractiveName() {
        return interactiveName;
    }

    public void setInteractiveName(String interactiveName) {
        this.interactiveName = interactiveName;
    }

    public String getParamJson() {
        return paramJson;
    }

    public void setParamJson(String paramJson) {
        this.paramJson = paramJson;
    }
}

/*
 * Immutable carrier of one link string, stored as given, null included.
 */
package com.miveren.cnpcdelegation.model;

/**
 * “我的”页面地址，由 HomeFragment 读取门户配置后粘性发送。
 */
public class MineBeanEvent {
    private String link;

    public MineBeanEvent(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }
}

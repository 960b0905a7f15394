/*
 * Holds a title and url pair with a nullable Long key; both strings are stored as given, null
 * included, by the three-argument constructor or the setters.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 公众号图文消息中的一条（标题与链接）
 */
public class PubSubItemContent {
    private Long tableId;
    private String title;
    private String url;

    /**
     * Takes tableId first, then title, then url; swapping the two String arguments compiles
     * unnoticed.
     */
    public PubSubItemContent(Long tableId, String title, String url) {
        this.tableId = tableId;
        this.title = title;
        this.url = url;
    }

    public PubSubItemContent() {
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

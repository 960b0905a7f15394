/*
 * Pairs a nullable Long key with a text String; both constructors and the setters store values as
 * given, so the text may be null or empty.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 文本消息内容
 */
public class TextContent {
    private Long tableId;
    private String text;

    public TextContent(Long tableId, String text) {
        this.tableId = tableId;
        this.text = text;
    }

    public TextContent() {
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

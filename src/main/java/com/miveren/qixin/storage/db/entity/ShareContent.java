/*
 * Holds a Long tableId only; unboxing it to long while it is still null throws
 * NullPointerException.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 数据库表 share_content 的实体（仅主键）
 */
public class ShareContent {
    private Long tableId;

    public ShareContent(Long tableId) {
        this.tableId = tableId;
    }

    public ShareContent() {
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }
}

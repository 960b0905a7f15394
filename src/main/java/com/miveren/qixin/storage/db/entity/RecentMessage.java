/*
 * Just a Long tableId with a getter and setter; when unset it is null, not zero.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 数据库表 recent_message 的实体（仅主键）
 */
public class RecentMessage {
    private Long tableId;

    public RecentMessage(Long tableId) {
        this.tableId = tableId;
    }

    public RecentMessage() {
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }
}

/*
 * Holds only a nullable Long key, and BaseChatMessageDao writes instances to a text column as JSON
 * and reads them back.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 数据库表 vcard_content 的实体（仅主键）
 */
public class VCardContent {
    private Long tableId;

    public VCardContent(Long tableId) {
        this.tableId = tableId;
    }

    public VCardContent() {
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }
}

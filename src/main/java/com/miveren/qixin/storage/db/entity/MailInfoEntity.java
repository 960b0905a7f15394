/*
 * Stores a single Long tableId with no equals or hashCode of its own, so instances compare by
 * identity.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 数据库表 mail_info 的实体（仅主键）
 */
public class MailInfoEntity {
    private Long tableId;

    public MailInfoEntity(Long tableId) {
        this.tableId = tableId;
    }

    public MailInfoEntity() {
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }
}

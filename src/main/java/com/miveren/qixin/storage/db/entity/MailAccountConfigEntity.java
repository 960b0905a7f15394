/*
 * Holds one Long tableId; negative, zero and null values are all stored as given, since neither
 * the constructor nor the setter checks them.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 数据库表 mail_account_config 的实体（仅主键）
 */
public class MailAccountConfigEntity {
    private Long tableId;

    public MailAccountConfigEntity(Long tableId) {
        this.tableId = tableId;
    }

    public MailAccountConfigEntity() {
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }
}

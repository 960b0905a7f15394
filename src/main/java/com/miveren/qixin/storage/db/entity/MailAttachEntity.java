/*
 * Wraps a single Long tableId, left null by the empty constructor and stored unchecked by the
 * other constructor and the setter.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 数据库表 mail_attach 的实体（仅主键）
 */
public class MailAttachEntity {
    private Long tableId;

    public MailAttachEntity(Long tableId) {
        this.tableId = tableId;
    }

    public MailAttachEntity() {
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }
}

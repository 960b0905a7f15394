/*
 * One-field entity: a Long tableId set by constructor or setter and read back unchanged by
 * getTableId, null when unset.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 数据库表 mail_contacts 的实体（仅主键）
 */
public class MailContactsEntity {
    private Long tableId;

    public MailContactsEntity(Long tableId) {
        this.tableId = tableId;
    }

    public MailContactsEntity() {
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }
}

/*
 * Carries only a Long tableId; as a boxed type it may be null, which a caller unboxing it to long
 * must handle.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 数据库表 mail_catalog 的实体（仅主键）
 */
public class MailCatalogEntity {
    private Long tableId;

    public MailCatalogEntity(Long tableId) {
        this.tableId = tableId;
    }

    public MailCatalogEntity() {
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }
}

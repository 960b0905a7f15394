/*
 * Wraps one Long tableId, which is null after the empty constructor and otherwise holds whatever
 * value the constructor or setter was last given.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 数据库表 custom_page 的实体（仅主键）
 */
public class CustomPageEntity {
    private Long tableId;

    public CustomPageEntity(Long tableId) {
        this.tableId = tableId;
    }

    public CustomPageEntity() {
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }
}

/*
 * Holds only a Long tableId. The empty constructor leaves it null, and the other constructor and
 * the setter store any value, null included.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 数据库表 custom_icon_info 的实体（仅主键）
 */
public class CustomIconInfoEntity {
    private Long tableId;

    public CustomIconInfoEntity(Long tableId) {
        this.tableId = tableId;
    }

    public CustomIconInfoEntity() {
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }
}

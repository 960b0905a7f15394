/*
 * Keeps just a Long tableId, null by default and overwritten whole by setTableId.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 数据库表 type_number 的实体（仅主键）
 */
public class TypeNumber {
    private Long tableId;

    public TypeNumber(Long tableId) {
        this.tableId = tableId;
    }

    public TypeNumber() {
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }
}

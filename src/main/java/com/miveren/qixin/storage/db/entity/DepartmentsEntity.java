/*
 * Keeps one Long tableId with no other state; as a boxed Long it can be null, and unboxing it
 * while null throws.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 数据库表 departments 的实体（仅主键）
 */
public class DepartmentsEntity {
    private Long tableId;

    public DepartmentsEntity(Long tableId) {
        this.tableId = tableId;
    }

    public DepartmentsEntity() {
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }
}

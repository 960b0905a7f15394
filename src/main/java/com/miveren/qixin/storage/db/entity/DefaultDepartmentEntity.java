/*
 * Carries a single Long tableId that starts as null under the empty constructor and is replaced
 * outright by each call to setTableId.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 数据库表 default_department 的实体（仅主键）
 */
public class DefaultDepartmentEntity {
    private Long tableId;

    public DefaultDepartmentEntity(Long tableId) {
        this.tableId = tableId;
    }

    public DefaultDepartmentEntity() {
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }
}

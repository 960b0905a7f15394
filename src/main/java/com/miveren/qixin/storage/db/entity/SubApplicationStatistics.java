/*
 * Wraps one Long tableId with no other fields; the value, null included, is stored and returned
 * unchanged.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 数据库表 sub_application_statistics 的实体（仅主键）
 */
public class SubApplicationStatistics {
    private Long tableId;

    public SubApplicationStatistics(Long tableId) {
        this.tableId = tableId;
    }

    public SubApplicationStatistics() {
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }
}

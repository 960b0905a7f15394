/*
 * Holds one nullable Long key and nothing else, and both constructors and the setter write it
 * without checks.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 数据库表 work_bench 的实体（仅主键）
 */
public class WorkBenchEntity {
    private Long tableId;

    public WorkBenchEntity(Long tableId) {
        this.tableId = tableId;
    }

    public WorkBenchEntity() {
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }
}

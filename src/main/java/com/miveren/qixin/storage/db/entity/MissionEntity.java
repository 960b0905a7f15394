/*
 * Holds one Long tableId, null until assigned through either the constructor or the setter, with
 * no other fields or behavior.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 待办任务（数据库表 mission，仅主键）
 */
public class MissionEntity {
    private Long tableId;

    public MissionEntity(Long tableId) {
        this.tableId = tableId;
    }

    public MissionEntity() {
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }
}

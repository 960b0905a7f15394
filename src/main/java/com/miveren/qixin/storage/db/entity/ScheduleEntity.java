/*
 * One Long tableId and nothing else; it starts as null and holds whatever the last setter call
 * stored.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 数据库表 schedule 的实体（仅主键）
 */
public class ScheduleEntity {
    private Long tableId;

    public ScheduleEntity(Long tableId) {
        this.tableId = tableId;
    }

    public ScheduleEntity() {
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }
}

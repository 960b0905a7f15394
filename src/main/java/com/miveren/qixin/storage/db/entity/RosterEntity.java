/*
 * Wraps one Long tableId; since equals is inherited from Object, instances with equal ids are
 * distinct keys in a HashSet.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 数据库表 roster 的实体（仅主键）
 */
public class RosterEntity {
    private Long tableId;

    public RosterEntity(Long tableId) {
        this.tableId = tableId;
    }

    public RosterEntity() {
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }
}

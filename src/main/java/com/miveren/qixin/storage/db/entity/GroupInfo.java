/*
 * Single-field holder for a Long tableId, null by default and replaced as a whole by setTableId.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 数据库表 group_info 的实体（仅主键）
 */
public class GroupInfo {
    private Long tableId;

    public GroupInfo(Long tableId) {
        this.tableId = tableId;
    }

    public GroupInfo() {
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }
}

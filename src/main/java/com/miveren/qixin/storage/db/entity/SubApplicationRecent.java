/*
 * Single Long tableId field, null until set, with no other state, checks or equality logic.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 数据库表 sub_application_recent 的实体（仅主键）
 */
public class SubApplicationRecent {
    private Long tableId;

    public SubApplicationRecent(Long tableId) {
        this.tableId = tableId;
    }

    public SubApplicationRecent() {
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }
}

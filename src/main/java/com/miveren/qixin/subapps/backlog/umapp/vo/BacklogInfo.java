/*
 * A plain holder for the nullable Long key of a backlog_info row. The no-argument constructor
 * leaves tableId null.
 */
package com.miveren.qixin.subapps.backlog.umapp.vo;

/**
 * 待办信息（数据库表 backlog_info，仅主键）
 */
public class BacklogInfo {
    private Long tableId;

    public BacklogInfo(Long tableId) {
        this.tableId = tableId;
    }

    public BacklogInfo() {
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }
}

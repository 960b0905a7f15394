/*
 * Holds only a nullable Long key. The no-arg constructor leaves it null and the other constructor
 * sets it.
 */
package com.miveren.qixin.service.network.model;

/**
 * 待办（数据库表 backlog，仅主键）
 */
public class BacklogBean {
    private Long tableId;

    public BacklogBean(Long tableId) {
        this.tableId = tableId;
    }

    public BacklogBean() {
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }
}

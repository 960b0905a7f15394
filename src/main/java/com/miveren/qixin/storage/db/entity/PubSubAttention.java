/*
 * Holds a single Long tableId; the empty constructor leaves it null and setTableId overwrites it
 * without checks.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 数据库表 pubsub_attention 的实体（仅主键）
 */
public class PubSubAttention {
    private Long tableId;

    public PubSubAttention(Long tableId) {
        this.tableId = tableId;
    }

    public PubSubAttention() {
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }
}

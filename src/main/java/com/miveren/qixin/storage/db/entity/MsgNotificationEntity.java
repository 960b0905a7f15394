/*
 * Keeps only a Long tableId; without an equals override, two instances holding the same id are
 * still unequal.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 数据库表 msg_notification 的实体（仅主键）
 */
public class MsgNotificationEntity {
    private Long tableId;

    public MsgNotificationEntity(Long tableId) {
        this.tableId = tableId;
    }

    public MsgNotificationEntity() {
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }
}

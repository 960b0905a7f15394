/*
 * Only state is a Long tableId; getTableId returns whatever was last stored, or null if nothing
 * was.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 数据库表 file_transfer_config 的实体（仅主键）
 */
public class FileTransferConfig {
    private Long tableId;

    public FileTransferConfig(Long tableId) {
        this.tableId = tableId;
    }

    public FileTransferConfig() {
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }
}

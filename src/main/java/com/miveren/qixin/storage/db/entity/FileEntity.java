/*
 * Stores just a Long tableId, which is null until set by the one-argument constructor or
 * setTableId.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 数据库表 file_entity 的实体（仅主键）
 */
public class FileEntity {
    private Long tableId;

    public FileEntity(Long tableId) {
        this.tableId = tableId;
    }

    public FileEntity() {
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }
}

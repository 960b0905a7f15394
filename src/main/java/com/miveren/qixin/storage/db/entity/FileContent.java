/*
 * One boxed Long key and nothing else; both constructors and the setter store it as given, with no
 * range check.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 数据库表 file_content 的实体（仅主键）
 */
public class FileContent {
    private Long tableId;

    public FileContent(Long tableId) {
        this.tableId = tableId;
    }

    public FileContent() {
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }
}

/*
 * Carries a single Long tableId, null after the empty constructor and stored as given by the other
 * constructor or the setter.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 数据库表 ruixin_call_content 的实体（仅主键）
 */
public class RuiXinCallContent {
    private Long tableId;

    public RuiXinCallContent(Long tableId) {
        this.tableId = tableId;
    }

    public RuiXinCallContent() {
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }
}

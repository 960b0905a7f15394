/*
 * Carries a single nullable Long key: the no-argument constructor leaves it null, and the other
 * sets it directly.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 数据库表 work_bench_banner 的实体（仅主键）
 */
public class WorkBenchBannerEntity {
    private Long tableId;

    public WorkBenchBannerEntity(Long tableId) {
        this.tableId = tableId;
    }

    public WorkBenchBannerEntity() {
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }
}

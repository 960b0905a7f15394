/*
 * Pairs a date with a step total, both as Strings, under a nullable Long key.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 每日步数
 */
public class StepCountEntity {
    private Long tableId;
    private String date;
    /**
     * Held as a String, so summing or comparing totals needs a parse at the caller, and
     * non-numeric text is accepted here without error.
     */
    private String totalSteps;

    public StepCountEntity(Long tableId, String date, String totalSteps) {
        this.tableId = tableId;
        this.date = date;
        this.totalSteps = totalSteps;
    }

    public StepCountEntity() {
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTotalSteps() {
        return totalSteps;
    }

    public void setTotalSteps(String totalSteps) {
        this.totalSteps = totalSteps;
    }
}

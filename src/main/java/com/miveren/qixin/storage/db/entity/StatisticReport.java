/*
 * Holds one statistics event as a user id, action name, Date, version, device serial and
 * json_string text, each stored and returned as given.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 待上传的统计事件
 */
public class StatisticReport {
    private Long tableId;
    private String userId;
    private String action;
    /**
     * java.util.Date is mutable and is stored by reference: setDate keeps the caller's object and
     * getDate hands it back, so calling setTime on either changes the value held here.
     */
    private java.util.Date date;
    private String version;
    private String device_sn;
    /**
     * Plain String; no parsing happens here.
     */
    private String json_string;

    /**
     * Stores the Date argument itself, not a copy, so later changes to that object also appear
     * through getDate.
     */
    public StatisticReport(Long tableId, String userId, String action, java.util.Date date, String version, String device_sn, String json_string) {
        this.tableId = tableId;
        this.userId = userId;
        this.action = action;
        this.date = date;
        this.version = version;
        this.device_sn = device_sn;
        this.json_string = json_string;
    }

    public StatisticReport() {
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public java.util.Date getDate() {
        return date;
    }

    public void setDate(java.util.Date date) {
        this.date = date;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDevice_sn() {
        return device_sn;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public String getJson_string() {
        return json_string;
    }

    public void setJson_string(String json_string) {
        this.json_string = json_string;
    }
}

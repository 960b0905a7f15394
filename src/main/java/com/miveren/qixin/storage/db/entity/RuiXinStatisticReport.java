/*
 * Holds one statistics event as seven plain fields, all Strings except the Long key, set through
 * the constructor or setters and returned unchanged.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 待上传的统计事件（RX 格式）
 */
public class RuiXinStatisticReport {
    private Long tableId;
    private String userId;
    private String event_type;
    /**
     * Kept as a String, so nothing here parses it. String order matches time order only when every
     * value has the same fixed layout.
     */
    private String log_timestamp;
    private String app_version;
    private String device_os_version;
    /**
     * Free-form String with no size or structure check.
     */
    private String other_info;

    /**
     * Takes seven arguments in declaration order; every String parameter is interchangeable to the
     * compiler, so arguments passed in the wrong position are stored without error.
     */
    public RuiXinStatisticReport(Long tableId, String userId, String event_type, String log_timestamp, String app_version, String device_os_version, String other_info) {
        this.tableId = tableId;
        this.userId = userId;
        this.event_type = event_type;
        this.log_timestamp = log_timestamp;
        this.app_version = app_version;
        this.device_os_version = device_os_version;
        this.other_info = other_info;
    }

    public RuiXinStatisticReport() {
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

    public String getEvent_type() {
        return event_type;
    }

    public void setEvent_type(String event_type) {
        this.event_type = event_type;
    }

    public String getLog_timestamp() {
        return log_timestamp;
    }

    public void setLog_timestamp(String log_timestamp) {
        this.log_timestamp = log_timestamp;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getDevice_os_version() {
        return device_os_version;
    }

    public void setDevice_os_version(String device_os_version) {
        this.device_os_version = device_os_version;
    }

    public String getOther_info() {
        return other_info;
    }

    public void setOther_info(String other_info) {
        this.other_info = other_info;
    }
}

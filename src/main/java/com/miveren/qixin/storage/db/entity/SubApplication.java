/*
 * Holds a sub-application's id, display name and icon string with a nullable Long key; the
 * four-argument constructor and the setters store each value unchanged.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 子应用
 */
public class SubApplication {
    private Long tableId;
    /**
     * Kept separate from tableId: the String id and the Long key are independent fields, and
     * nothing here derives one from the other or checks either for null.
     */
    private String subAppId;
    private String subAppName;
    private String subAppIcon;

    public SubApplication(Long tableId, String subAppId, String subAppName, String subAppIcon) {
        this.tableId = tableId;
        this.subAppId = subAppId;
        this.subAppName = subAppName;
        this.subAppIcon = subAppIcon;
    }

    public SubApplication() {
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }

    public String getSubAppId() {
        return subAppId;
    }

    public void setSubAppId(String subAppId) {
        this.subAppId = subAppId;
    }

    public String getSubAppName() {
        return subAppName;
    }

    public void setSubAppName(String subAppName) {
        this.subAppName = subAppName;
    }

    public String getSubAppIcon() {
        return subAppIcon;
    }

    public void setSubAppIcon(String subAppIcon) {
        this.subAppIcon = subAppIcon;
    }
}

/*
 * Plain record of a permission request: a nullable table id, the permission name and an int
 * requestTime, filled either all at once by the full constructor or through setters after the
 * no-arg one.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 权限申请记录信息类
 */
public class PermissionRequestInfo {
    private Long tableId;
    private String permissionName;
    /**
     * A primitive int, so an object from the no-arg constructor holds 0 here until set.
     */
    private int requestTime;

    public PermissionRequestInfo(Long tableId, String permissionName,
            int requestTime) {
        this.tableId = tableId;
        this.permissionName = permissionName;
        this.requestTime = requestTime;
    }

    public PermissionRequestInfo() {
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }

    public String getPermissionName() {
        return permissionName;
    }

    public void setPermissionName(String permissionName) {
        this.permissionName = permissionName;
    }

    public int getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(int requestTime) {
        this.requestTime = requestTime;
    }
}

/*
 * Ties an account string and a subAppId to a count under a nullable Long key, all set through the
 * four-argument constructor or the setters.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 数据库表 sub_application_unread_num 的实体：账号下某个子应用的未读数
 */
public class SubApplicationUnreadNumEntity {
    private Long tableId;
    private String account;
    private String subAppId;
    /**
     * Primitive int: it is 0 by default from the empty constructor, and setUnreadNum accepts any
     * int, negative values included, replacing the old count rather than adding to it.
     */
    private int unreadNum;

    public SubApplicationUnreadNumEntity(Long tableId, String account, String subAppId, int unreadNum) {
        this.tableId = tableId;
        this.account = account;
        this.subAppId = subAppId;
        this.unreadNum = unreadNum;
    }

    public SubApplicationUnreadNumEntity() {
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getSubAppId() {
        return subAppId;
    }

    public void setSubAppId(String subAppId) {
        this.subAppId = subAppId;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }
}

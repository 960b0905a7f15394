/*
 * Plain data holder for a friend or a pending friend request: a table id, an account, a login id
 * and a status string. The no-argument constructor and setters let it be filled field by field,
 * and the full constructor builds it in one step.
 */
package com.miveren.qixin.module.model;

/**
 * 好友及好友申请，status 为 "wait" 表示待确认
 */
public class FriendBean {
    private Long tableId;
    private String account;
    private String login_id;
    private String status;

    public FriendBean(Long tableId, String account, String login_id, String status) {
        this.tableId = tableId;
        this.account = account;
        this.login_id = login_id;
        this.status = status;
    }

    public FriendBean() {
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

    public String getLogin_id() {
        return login_id;
    }

    public void setLogin_id(String login_id) {
        this.login_id = login_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

/*
 * Carries one row of per-user, per-company settings as plain fields. They are filled either by the
 * six-argument constructor or by the empty constructor followed by setters, and nothing here
 * checks or links the values.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 用户在各单位的首页配置
 */
public class CompanySetting {
    private Long tableId;
    private String userId;
    private String company_id;
    private String company_name;
    private String pics;
    /**
     * Primitive int, so an object built with the empty constructor reports 0 here until
     * setShow_type is called. The String fields and tableId start as null.
     */
    private int show_type;

    /**
     * Arguments are stored in declaration order with no null checks, so a null company_id or
     * userId is kept as given.
     */
    public CompanySetting(Long tableId, String userId, String company_id, String company_name, String pics, int show_type) {
        this.tableId = tableId;
        this.userId = userId;
        this.company_id = company_id;
        this.company_name = company_name;
        this.pics = pics;
        this.show_type = show_type;
    }

    public CompanySetting() {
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

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public int getShow_type() {
        return show_type;
    }

    public void setShow_type(int show_type) {
        this.show_type = show_type;
    }
}

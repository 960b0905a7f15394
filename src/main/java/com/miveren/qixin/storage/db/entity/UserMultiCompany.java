/*
 * Plain data holder that links one account to one company it belongs to, with a flag marking
 * whether that company is the account's main one. It has no behaviour beyond storing and returning
 * its fields.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 用户所属的单位，major 为主单位
 */
public class UserMultiCompany {
    private Long tableId;
    private String account;
    private String companyId;
    private String companyName;
    /**
     * Primitive, so an object made with the no-argument constructor starts as not the main
     * company, while the other fields start as null.
     */
    private boolean major;

    /**
     * Stores all five values as given, with no checks, so null ids or names are kept as they are.
     */
    public UserMultiCompany(Long tableId, String account, String companyId, String companyName, boolean major) {
        this.tableId = tableId;
        this.account = account;
        this.companyId = companyId;
        this.companyName = companyName;
        this.major = major;
    }

    public UserMultiCompany() {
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

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public boolean getMajor() {
        return major;
    }

    public void setMajor(boolean major) {
        this.major = major;
    }
}

/*
 * Links an account to one sub-application within a group and company, with a manual ordering index
 * and a category id. The category object itself is held separately and is filled only through
 * setCategory.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 我的应用：按账号、分组、单位保存的子应用，category 不入库
 */
public class MySubApplication {
    private Long tableId;
    private String account;
    private String subAppId;
    private String subGroupId;
    private String companyId;
    private String subAppCategoryId;
    /**
     * Primitive int: it is 0 when built with the empty constructor, and no bounds are checked, so
     * negative or duplicate indexes are stored as given.
     */
    private int subAppManualIndex;
    /**
     * Not set by the seven-argument constructor, so it is null until setCategory runs. Nothing
     * keeps its subAppCategoryId in step with the subAppCategoryId field above.
     */
    private SubApplicationCategory category;

    public MySubApplication(Long tableId, String account, String subAppId, String subGroupId, String companyId, String subAppCategoryId, int subAppManualIndex) {
        this.tableId = tableId;
        this.account = account;
        this.subAppId = subAppId;
        this.subGroupId = subGroupId;
        this.companyId = companyId;
        this.subAppCategoryId = subAppCategoryId;
        this.subAppManualIndex = subAppManualIndex;
    }

    public MySubApplication() {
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

    public String getSubGroupId() {
        return subGroupId;
    }

    public void setSubGroupId(String subGroupId) {
        this.subGroupId = subGroupId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getSubAppCategoryId() {
        return subAppCategoryId;
    }

    public void setSubAppCategoryId(String subAppCategoryId) {
        this.subAppCategoryId = subAppCategoryId;
    }

    public int getSubAppManualIndex() {
        return subAppManualIndex;
    }

    public void setSubAppManualIndex(int subAppManualIndex) {
        this.subAppManualIndex = subAppManualIndex;
    }

    public SubApplicationCategory getCategory() {
        return category;
    }

    /**
     * Replaces the reference only and leaves subAppCategoryId unchanged, so a caller that wants
     * both to match must set both.
     */
    public void setCategory(SubApplicationCategory category) {
        this.category = category;
    }
}

/*
 * Records one account's login data: application, names, id card, password, service and domain,
 * account type, company, and a login flag. Values enter through the twelve-argument constructor or
 * the setters and are returned unchanged; no encoding, decoding or validation happens in this
 * class.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 本机登录过的账号，密码以加密形式保存
 */
public class RuixinAccount {
    private Long tableId;
    private String application;
    private String uniqName;
    private String loginName;
    private String idCard;
    /**
     * Stored and returned as the exact string passed in; this class applies no transformation of
     * its own.
     */
    private String password;
    private String serviceName;
    private String accountDomain;
    /**
     * Primitive boolean, so the empty constructor leaves it false. Its accessors are getIsLogined
     * and setIsLogined rather than the JavaBeans isLogined form, so code or tools expecting an isX
     * getter for a boolean will not find one.
     */
    private boolean isLogined;
    /**
     * Boxed Integer that starts as null; unboxing it to int at a caller throws
     * NullPointerException when it is unset.
     */
    private Integer accountType;
    private String companyId;
    private String companyName;

    /**
     * Takes twelve arguments in declaration order, ten of them Strings. A misplaced String, such
     * as loginName passed for uniqName, compiles and is stored without error.
     */
    public RuixinAccount(Long tableId, String application, String uniqName, String loginName, String idCard, String password, String serviceName, String accountDomain, boolean isLogined, Integer accountType, String companyId, String companyName) {
        this.tableId = tableId;
        this.application = application;
        this.uniqName = uniqName;
        this.loginName = loginName;
        this.idCard = idCard;
        this.password = password;
        this.serviceName = serviceName;
        this.accountDomain = accountDomain;
        this.isLogined = isLogined;
        this.accountType = accountType;
        this.companyId = companyId;
        this.companyName = companyName;
    }

    public RuixinAccount() {
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }

    public String getApplication() {
        return application;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public String getUniqName() {
        return uniqName;
    }

    public void setUniqName(String uniqName) {
        this.uniqName = uniqName;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getAccountDomain() {
        return accountDomain;
    }

    public void setAccountDomain(String accountDomain) {
        this.accountDomain = accountDomain;
    }

    public boolean getIsLogined() {
        return isLogined;
    }

    /**
     * Only changes this object's flag; nothing here clears the flag on other RuixinAccount
     * instances.
     */
    public void setIsLogined(boolean isLogined) {
        this.isLogined = isLogined;
    }

    public Integer getAccountType() {
        return accountType;
    }

    public void setAccountType(Integer accountType) {
        this.accountType = accountType;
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
}

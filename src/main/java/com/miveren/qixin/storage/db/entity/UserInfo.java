/*
 * Holds one user's profile: ids and names, contact details, position and department, an avatar as
 * both a url and raw bytes, and two list-like values kept as single strings. Fields are filled by
 * the twelve-argument constructor or the setters and returned as stored, with no checks or
 * conversion.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 用户名片信息
 */
public class UserInfo {
    private Long tableId;
    private String uid;
    private String username;
    private String realName;
    private String email;
    private String cellphone;
    private String position;
    private String department;
    /**
     * Independent of avatarBlob; nothing here makes the url and the bytes describe the same
     * picture.
     */
    private String avatarUrl;
    /**
     * Stored by reference: the constructor, setAvatarBlob and getAvatarBlob all share the caller's
     * array, so writing into it after the call changes the avatar held here. Null is allowed and
     * is the default.
     */
    private byte[] avatarBlob;
    /**
     * Despite its name, a single String; no splitting into entries is done in this class.
     */
    private String multiCompanyList;
    private String loginInfoList;

    /**
     * Takes twelve arguments in declaration order; adjacent Strings such as username and realName,
     * or email and cellphone, can be swapped without a compile error.
     */
    public UserInfo(Long tableId, String uid, String username, String realName, String email, String cellphone, String position, String department, String avatarUrl, byte[] avatarBlob, String multiCompanyList, String loginInfoList) {
        this.tableId = tableId;
        this.uid = uid;
        this.username = username;
        this.realName = realName;
        this.email = email;
        this.cellphone = cellphone;
        this.position = position;
        this.department = department;
        this.avatarUrl = avatarUrl;
        this.avatarBlob = avatarBlob;
        this.multiCompanyList = multiCompanyList;
        this.loginInfoList = loginInfoList;
    }

    public UserInfo() {
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public byte[] getAvatarBlob() {
        return avatarBlob;
    }

    public void setAvatarBlob(byte[] avatarBlob) {
        this.avatarBlob = avatarBlob;
    }

    public String getMultiCompanyList() {
        return multiCompanyList;
    }

    public void setMultiCompanyList(String multiCompanyList) {
        this.multiCompanyList = multiCompanyList;
    }

    public String getLoginInfoList() {
        return loginInfoList;
    }

    public void setLoginInfoList(String loginInfoList) {
        this.loginInfoList = loginInfoList;
    }
}

/*
 * Stores one public-account node as seen by an account: identity and display text, publisher and
 * admin strings, counts and state flags, menu text and an update time. All values pass straight
 * through the seventeen-argument constructor or the setters, with no parsing or checks.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 公众号
 */
public class PubSubEntity {
    private Long tableId;
    private String account;
    private String nodeId;
    private String nodeName;
    /**
     * Held as a plain string next to nodeName; no code here derives it from nodeName, so the two
     * can differ.
     */
    private String nodePinyin;
    private String description;
    /**
     * The Integer fields from here down, unlike updateTime, can hold null. Unboxing one into an
     * int at a caller, as in int n = getSubCount(), throws NullPointerException when it is null.
     */
    private Integer nodeType;
    private String avatar;
    private Integer categoryId;
    private String publisher;
    private Integer subCount;
    private Integer isClick;
    private Integer subState;
    private String administrator;
    /**
     * Kept as one opaque string; menuState is a separate field and is not derived from it.
     */
    private String menu;
    private Integer menuState;
    /**
     * Primitive long, so the empty constructor leaves it at 0 rather than null, and a stored 0
     * looks the same as a time that was never set.
     */
    private long updateTime;

    /**
     * Arguments map to fields in declaration order. A swapped pair of same-typed values, such as
     * nodeName and nodePinyin or categoryId and subCount, compiles and is stored silently.
     */
    public PubSubEntity(Long tableId, String account, String nodeId, String nodeName, String nodePinyin, String description, Integer nodeType, String avatar, Integer categoryId, String publisher, Integer subCount, Integer isClick, Integer subState, String administrator, String menu, Integer menuState, long updateTime) {
        this.tableId = tableId;
        this.account = account;
        this.nodeId = nodeId;
        this.nodeName = nodeName;
        this.nodePinyin = nodePinyin;
        this.description = description;
        this.nodeType = nodeType;
        this.avatar = avatar;
        this.categoryId = categoryId;
        this.publisher = publisher;
        this.subCount = subCount;
        this.isClick = isClick;
        this.subState = subState;
        this.administrator = administrator;
        this.menu = menu;
        this.menuState = menuState;
        this.updateTime = updateTime;
    }

    public PubSubEntity() {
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

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getNodePinyin() {
        return nodePinyin;
    }

    public void setNodePinyin(String nodePinyin) {
        this.nodePinyin = nodePinyin;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getNodeType() {
        return nodeType;
    }

    public void setNodeType(Integer nodeType) {
        this.nodeType = nodeType;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public Integer getSubCount() {
        return subCount;
    }

    public void setSubCount(Integer subCount) {
        this.subCount = subCount;
    }

    public Integer getIsClick() {
        return isClick;
    }

    public void setIsClick(Integer isClick) {
        this.isClick = isClick;
    }

    public Integer getSubState() {
        return subState;
    }

    public void setSubState(Integer subState) {
        this.subState = subState;
    }

    public String getAdministrator() {
        return administrator;
    }

    public void setAdministrator(String administrator) {
        this.administrator = administrator;
    }

    public String getMenu() {
        return menu;
    }

    public void setMenu(String menu) {
        this.menu = menu;
    }

    public Integer getMenuState() {
        return menuState;
    }

    public void setMenuState(Integer menuState) {
        this.menuState = menuState;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * Accepts any long, including 0 or negative values, without comparing it to the current value.
     */
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}

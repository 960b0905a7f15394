/*
 * Holds one favorite record: the owning userId, the originId and originType of the favorited item,
 * and its url, all set through the constructor or setters without checks.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 收藏
 */
public class FavoriteEntity {
    private Long tableId;
    private String userId;
    private String originId;
    /**
     * Declared as int rather than Integer, so it reads 0 when never set, which cannot be told
     * apart from an explicit type of 0.
     */
    private int originType;
    private String url;

    /**
     * Stores every argument as given; tableId may be null.
     */
    public FavoriteEntity(Long tableId, String userId, String originId, int originType, String url) {
        this.tableId = tableId;
        this.userId = userId;
        this.originId = originId;
        this.originType = originType;
        this.url = url;
    }

    public FavoriteEntity() {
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

    public String getOriginId() {
        return originId;
    }

    public void setOriginId(String originId) {
        this.originId = originId;
    }

    public int getOriginType() {
        return originType;
    }

    public void setOriginType(int originType) {
        this.originType = originType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

/*
 * Wraps a single String category id with no Long key, unlike the other entities here;
 * MySubApplication holds an instance of it through setCategory.
 */
package com.miveren.qixin.storage.db.entity;

/**
 * 子应用分类
 */
public class SubApplicationCategory {
    private String subAppCategoryId;

    public SubApplicationCategory(String subAppCategoryId) {
        this.subAppCategoryId = subAppCategoryId;
    }

    public SubApplicationCategory() {
    }

    public String getSubAppCategoryId() {
        return subAppCategoryId;
    }

    public void setSubAppCategoryId(String subAppCategoryId) {
        this.subAppCategoryId = subAppCategoryId;
    }
}

/*
 * Holds the major company id, which both setters write the same way. volatile makes a write by one
 * thread visible to readers on other threads.
 */
package com.miveren.qixin.module.manager.department;

/**
 * 多单位下的部门：默认部门取主单位的，主单位变化时随之更新。
 */
public class MultiCompanyDepartmentManager {
    private volatile String mMajorCompanyId;

    public void setmMajorCompanyId(String majorCompanyId) {
        mMajorCompanyId = majorCompanyId;
    }

    public void updateDefaultDepartmentMajor(String companyId) {
        mMajorCompanyId = companyId;
    }
}

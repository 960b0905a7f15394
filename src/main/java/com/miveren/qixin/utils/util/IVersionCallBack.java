/*
 * Listener interface whose one method is handed the VersionBean produced by a version check.
 */
package com.miveren.qixin.utils.util;

import com.miveren.qixin.module.model.VersionBean;

/**
 * 版本检查结果（在主线程回调）.
 */
public interface IVersionCallBack {
    void update(VersionBean versionBean);
}

/*
 * A single-method callback, so it can be given as a lambda.
 */
package com.miveren.qixin.schedule.listener;

/**
 * 权限申请结果回调：读取手机状态的权限被授予后调用。
 */
public interface PermissionsListener {
    void onPhoneStatusListener();
}

/*
 * Wraps one Activity for runtime permission checks. Each call checks a single permission and, if
 * it is missing, starts an asynchronous request. The answer arrives later in that activity's
 * onRequestPermissionsResult with the request code used here.
 */
package com.miveren.qixin.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 运行时权限：已授予返回 true；未授予则以 requestCode 申请并返回 false，结果回到该 Activity 的
 * onRequestPermissionsResult（BaseFingerprintActivity 授予后调用 permissionGranted(requestCode)）。
 */
public class PermissionManage {
    /** 不指定请求码时使用 */
    public static final int DEFAULT_REQUEST_CODE = 100;

    private final Activity activity;

    public PermissionManage(Activity activity) {
        this.activity = activity;
    }

    public boolean checkSelfPermission(String permission) {
        // Uses DEFAULT_REQUEST_CODE (100), so callers of this overload must look for 100 in the
        // result callback.
        return checkSelfPermission(permission, DEFAULT_REQUEST_CODE);
    }

    public boolean checkSelfPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The request returns immediately; false means only "not granted yet", and the user's
        // decision comes later through the callback.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }
}

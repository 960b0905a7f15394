/*
 * Decides whether to ask for a single runtime permission and reports the outcome as one of the
 * PERMISSION_* status codes. requestPermissions uses the stored permission record to detect a
 * first request, then checks the grant state and the rationale flag, and calls
 * insertOrUpdateSchedule for that permission name on every path. Callers pass an Activity or a
 * Fragment, and the Activity wins when both are given. When the user has blocked further prompts,
 * showPermissionsDialog can offer a button that leads to the app's system settings page through
 * jumpAppSetting.
 */
package com.miveren.qixin.utils.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.miveren.qixin.R
import com.miveren.qixin.storage.db.manager.PermissionInfoDBManager
import com.miveren.qixin.ui.widget.popupdialog.RFDialog

class DynamicPermissionsUtils constructor() {

    companion object {

        /**
         * Status codes returned by requestPermissions; the request codes below are a separate set,
         * so the same numbers appear in both.
         */
        const val PERMISSION_DENIED = -1
        /**
         * 用户已禁止不再询问
         */
        const val PERMISSION_DONT_ASK_AGAIN = 1

        /**
         * 首次权限申请
         */
        const val PERMISSION_FIRST_REQUEST = 2

        const val PERMISSION_GRANTED = 0

        /**
         * 权限请求CODE
         */
        const val PERMISSION_CALENDAR_REQUEST_CODE = 1
        /**
         * Request codes are passed unchanged as requestCode, so the permission result callback can
         * tell which request it is answering.
         */
        const val PERMISSION_PHONE_STATUS_REQUEST_CODE = 2
        const val PERMISSION_STORAGE_REQUEST_CODE = 3
        const val PERMISSION_CALL_PHONE_REQUEST_CODE = 4
        const val PERMISSION_SEND_MSG_REQUEST_CODE = 5
        const val PERMISSION_CAMERA_REQUEST_CODE = 6
        const val PERMISSION_CAMERA_FOR_QRCODE_RESULT_REQUEST_CODE = 7

        fun isFirstRequestPermission(context: Context, name: String): Boolean {
            // A requestTime of zero or less counts as never requested, so a first-time request
            // takes a separate path from the grant check.
            return PermissionInfoDBManager.getInstance(context).getPermissionInfoWithName(name).requestTime <= 0
        }

        /**
         * 判断并请求权限
         */
        fun requestPermissions(activity: Activity?, fragment: Fragment?, requestPermission: String, requestCode: Int): Int {
            // At least one of activity or fragment must be non-null; with both null the !! throws
            // a NullPointerException.
            return if (isFirstRequestPermission(activity
                            ?: (fragment?.context)!!, requestPermission)) {
                // On a first request the system dialog is shown without checking the grant state,
                // and the result only arrives later in the callback.
                if (activity != null) {
                    activity.requestPermissions(arrayOf(requestPermission), requestCode)
                } else if (fragment != null) {
                    fragment.requestPermissions(arrayOf(requestPermission), requestCode)
                }
                PermissionInfoDBManager.getInstance(activity?:(fragment?.context!!)).insertOrUpdateSchedule(requestPermission)
                PERMISSION_FIRST_REQUEST
            } else {
                if (ContextCompat.checkSelfPermission(activity?:(fragment?.context!!), requestPermission) == PackageManager.PERMISSION_GRANTED) { // 有权限
                    PermissionInfoDBManager.getInstance(activity?:(fragment?.context!!)).insertOrUpdateSchedule(requestPermission)
                    PERMISSION_GRANTED
                } else { // 没权限申请权限
                    // A true rationale flag means the user denied before but can still be asked,
                    // so the request is made again; the method still returns PERMISSION_DENIED
                    // below.
                    if (activity?.shouldShowRequestPermissionRationale(requestPermission) == true) {
                        ActivityCompat.requestPermissions(activity!!, arrayOf(requestPermission), requestCode)
                        PermissionInfoDBManager.getInstance(activity).insertOrUpdateSchedule(requestPermission)
                    } else {
                        // This branch only runs when activity is null or its rationale flag is
                        // false, so a null fragment falls through to PERMISSION_DONT_ASK_AGAIN.
                        if (fragment?.shouldShowRequestPermissionRationale(requestPermission) == true) {
                            fragment?.requestPermissions(arrayOf(requestPermission), requestCode)
                            PermissionInfoDBManager.getInstance(activity?:(fragment?.context!!)).insertOrUpdateSchedule(requestPermission)
                        } else {
                            // Not granted, not a first request and no rationale is treated as
                            // "don't ask again", so no dialog is requested.
                            PermissionInfoDBManager.getInstance(activity?:(fragment?.context!!)).insertOrUpdateSchedule(requestPermission)
                            return PERMISSION_DONT_ASK_AGAIN
                        }
                    }
                    return PERMISSION_DENIED
                }
            }
        }

        /**
         * 跳转到应用详情设置界面
         */
        fun jumpAppSetting(context: Context?) {
            val intent: Intent = Intent()
            // Holds the same value as Settings.ACTION_APPLICATION_DETAILS_SETTINGS, and the
            // package URI picks this app's details page.
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.data = Uri.fromParts("package", context?.packageName, null)
            // A null context skips the launch, so nothing happens.
            context?.run {
                startActivity(intent)
            }
        }

        /**
         * 显示权限未许可弹框
         */
        fun showPermissionsDialog(context: Context, content: String) {
            val dialog = RFDialog(context)
            dialog.setContent(content)
            // The refuse button only closes the dialog, while the settings button opens the app
            // settings page and then closes it.
            dialog.setLeftButton(context.getString(R.string.permission_refuse), View.OnClickListener {
                dialog.close()
            })
            dialog.setRightButton(context.getString(R.string.permission_setting), View.OnClickListener {
                jumpAppSetting(context)
                dialog.close()
            })
            dialog.show(false)
        }
    }

}

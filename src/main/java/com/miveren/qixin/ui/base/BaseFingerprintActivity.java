/*
 * Builds shared helpers in onCreate for subclasses: context, a PermissionManage, a fingerprint
 * dialog and a not-available dialog. A permission result reaches permissionGranted only when every
 * entry is granted. onDestroy disposes live subscriptions and closes any showing dialog before the
 * superclass teardown.
 */
package com.miveren.qixin.ui.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.miveren.qixin.R;
import com.miveren.qixin.ui.widget.popupdialog.RFDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFFingerprintDialog;
import com.miveren.qixin.utils.PermissionManage;
import com.miveren.qixin.utils.constant.IntentConstants;
import com.miveren.qixin.utils.global.ARouterConfig;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览器与多个页面的基类：context、运行时权限（permissionManage，全部授予后回调
 * permissionGranted）、随页面销毁而释放的订阅（disposableList），以及指纹验证框：
 * fingerprintDialog 的“输入密码”以请求码 4097 打开登录页改用密码；设备不支持指纹时显示 popUpDialog。
 */
public class BaseFingerprintActivity extends AppCompatActivity {
    /**
     * Subclasses compare against this code in onActivityResult to handle the login page's answer.
     */
    public static final int REQUEST_CODE_INPUT_PASSWORD = 4097;

    protected Context context;
    protected PermissionManage permissionManage;
    protected List<Disposable> disposableList = new ArrayList<>();
    protected RFFingerprintDialog fingerprintDialog;
    protected RFDialog popUpDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        permissionManage = new PermissionManage(this);
        // The dialog's password action opens the login route for a result, flagged with
        // isFromFingerPrint true, instead of a plain navigation.
        fingerprintDialog = new RFFingerprintDialog(this, v -> ARouter.getInstance()
                .build(ARouterConfig.getLoginActivityRouter())
                .withBoolean(IntentConstants.isFromFingerPrint, true)
                .navigation(this, REQUEST_CODE_INPUT_PASSWORD));
        popUpDialog = new RFDialog(this).setContent(getString(R.string.fingerprint_not_available));
        // The single button only closes the dialog.
        popUpDialog.setLeftButton(getString(R.string.queding), v -> popUpDialog.close());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result means the request was interrupted, so nothing is reported.
        if (grantResults.length == 0) {
            return;
        }
        // One denial among several permissions suppresses the callback; no denial callback is made
        // here.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        permissionGranted(requestCode);
    }

    /** 以 permissionManage 申请的权限全部授予后调用 */
    public void permissionGranted(int requestCode) {
    }

    @Override
    protected void onDestroy() {
        // Disposes only subscriptions still active, then clears the list so it holds no references
        // after destruction.
        for (Disposable disposable : disposableList) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        disposableList.clear();
        // A dialog still showing when the activity is destroyed would leak its window, so both are
        // closed first.
        if (fingerprintDialog.isShowing()) {
            fingerprintDialog.close();
        }
        if (popUpDialog.isShowing()) {
            popUpDialog.close();
        }
        super.onDestroy();
    }
}

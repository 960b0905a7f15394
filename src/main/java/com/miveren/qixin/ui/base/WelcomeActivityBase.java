/*
 * Subclasses supply three transformers and a checkVersion step. initask feeds a single true
 * through them in order, runs that work on the io scheduler, and calls checkVersion on the main
 * thread for each value that reaches the end. An error at any step is logged under "initask" and
 * ends the chain.
 */
package com.miveren.qixin.ui.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.miveren.rfutils.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 启动页基类：启动任务链 权限 -> 设备管理与版本前检查 -> 数据迁移（在 io 线程），
 * 链走通后在主线程检查版本。任一步过滤掉时链在那里结束。
 */
public abstract class WelcomeActivityBase extends AppCompatActivity {

    private static final String TAG = "WelcomeActivityBase";
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    @NonNull
    protected abstract ObservableTransformer<Boolean, Boolean> requestPermissions();

    @NonNull
    protected abstract ObservableTransformer<Boolean, Boolean> mdmAndVersionCheck();

    @NonNull
    protected abstract ObservableTransformer<Boolean, Boolean> doMigrateData();

    protected abstract void checkVersion();

    protected void initask() {
        // subscribeOn covers the whole upstream, so the transformers start on io unless they
        // switch threads; observeOn moves only the final callback to the main thread.
        Observable.just(true)
                .compose(requestPermissions())
                .compose(mdmAndVersionCheck())
                .compose(doMigrateData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ok -> checkVersion(), e -> LogUtils.eTag(TAG, "initask", e));
    }

    /** 权限已授予（requestCode 为申请时的代码）. */
    public void permissionGranted(int requestCode) {
        // Only logs here.
        LogUtils.iTag(TAG, "permission granted", requestCode);
    }

    /** 权限被拒绝. */
    public void permissionDenied(int requestCode) {
        // Only logs here.
        LogUtils.iTag(TAG, "permission denied", requestCode);
    }
}

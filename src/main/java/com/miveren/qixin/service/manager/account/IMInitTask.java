/*
 * WorkManager step that opens the instant-messaging connection with the current user id and token,
 * both read from RuixinInstance when the worker runs.
 */
package com.miveren.qixin.service.manager.account;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.miveren.qixin.service.manager.RuixinAccountManager;
import com.miveren.qixin.service.manager.RuixinInstance;

/**
 * 登录链最后一步：用当前用户与 token 建立即时消息连接。
 */
public class IMInitTask extends Worker {

    public IMInitTask(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        RuixinAccountManager manager = RuixinInstance.getInstance().getRuixinAccountManager();
        // The credentials come from the account manager at run time, not from input data. Success
        // is returned without checking any result from connect.
        RuixinInstance.getInstance().getRongConnectionManager().connect(manager.userId(), manager.token());
        return Result.success();
    }
}

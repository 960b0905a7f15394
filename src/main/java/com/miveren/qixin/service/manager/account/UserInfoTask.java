/*
 * Worker that loads the business card of one user through the VCard manager. It targets the id in
 * the input data, or the logged-in user when none is given. The exception type and error code
 * decide between retry and failure.
 */
package com.miveren.qixin.service.manager.account;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.miveren.qixin.service.manager.RuixinAccountManager;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.network.httpprotocol.ServiceErrorException;

import java.io.IOException;

/**
 * 取当前用户的名片（进入名片缓存）：网络错误稍后重试，服务端拒绝时结束。
 */
public class UserInfoTask extends Worker {

    public UserInfoTask(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // The input key is RuixinAccountManager.UNIQUE_NAME. When it is absent, the worker falls
        // back to the current account.
        String userId = getInputData().getString(RuixinAccountManager.UNIQUE_NAME);
        if (userId == null) {
            userId = RuixinInstance.getInstance().getRuixinAccountManager().userId();
        }
        try {
            RuixinInstance.getInstance().getVCardManager().getUserInfo(userId);
            return Result.success();
        } catch (ServiceErrorException e) {
            // -1 is the code for failures with no server status, such as network errors in
            // RuixinHttpCore. 5xx codes are server-side. Both of these retry. Example: 503 gives
            // retry, while 403 or 404 ends the work as failed.
            return e.getErrCode() == -1 || e.getErrCode() >= 500 ? Result.retry() : Result.failure();
        } catch (IOException e) {
            return Result.retry();
        }
    }
}

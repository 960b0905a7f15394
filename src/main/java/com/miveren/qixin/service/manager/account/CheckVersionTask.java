/*
 * WorkManager worker that sends the installed version code to the server and, when the reply code
 * is success, hands the returned data to VersionManager. Only a ServiceErrorException schedules a
 * retry. AuthApi raises it for network failures and non-2xx HTTP replies.
 */
package com.miveren.qixin.service.manager.account;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.miveren.qixin.module.model.VersionBean;
import com.miveren.qixin.service.network.httpapi.RestfulApi;
import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.qixin.service.network.httpprotocol.ServiceErrorException;
import com.miveren.qixin.subapps.version.VersionManager;
import com.miveren.rfutils.utils.AppUtils;

/**
 * 登录后的版本检查：把服务端的最新版本信息存入 "version" 文件（latest），网络错误稍后重试。
 */
public class CheckVersionTask extends Worker {

    public CheckVersionTask(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            // doWork already runs on a background thread, so the blocking call is allowed here.
            RuixinResponse response = RestfulApi.getInstance().getAuthApi().checkVersion(AppUtils.getAppVersionCode());
            if (response.isSuccess()) {
                VersionManager.saveSharePreference(new VersionBean(response.getResultData()));
            }
            // A reply with a business error code still ends as success, so WorkManager does not
            // run the work again for it.
            return Result.success();
        } catch (ServiceErrorException e) {
            return Result.retry();
        }
    }
}

/*
 * WorkManager worker that refreshes the token. It reads the user id and old token from its input
 * data and calls the auth API. It writes the new token, extend token, expiry and current time into
 * the token preferences, then posts FRESH on the event bus.
 */
package com.miveren.qixin.service.manager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.service.network.httpapi.RestfulApi;
import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.qixin.service.network.httpprotocol.ServiceErrorException;

import org.greenrobot.eventbus.EventBus;

/**
 * 刷新 token：成功时保存新 token、有效期与签发时刻并发出 TokenChangedEven.FRESH（由账号管理安排下一次）；
 * 网络错误稍后重试，服务端拒绝（token 已失效）时结束。
 */
public class FreshTokenTask extends Worker {

    public FreshTokenTask(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        String userId = getInputData().getString(RuixinAccountManager.UNIQUE_NAME);
        String token = getInputData().getString(RuixinAccountManager.TOKEN);
        RuixinResponse response;
        try {
            response = RestfulApi.getInstance().getAuthApi().refreshToken(userId, token);
        } catch (ServiceErrorException e) {
            // A thrown ServiceErrorException counts as a transient network problem, so WorkManager
            // reschedules the work.
            return Result.retry();
        }
        if (!response.isSuccess()) {
            // A refusal by the server ends the work, with its message as the cause output.
            return Result.failure(LoginTask.cause(response.getErrMsg()));
        }
        JSONObject data = response.getResultData();
        // commit writes synchronously, so the new token is stored before the event is posted and
        // listeners can read it.
        getApplicationContext().getSharedPreferences(RuixinAccountManager.TOKEN, Context.MODE_PRIVATE).edit()
                .putString(RuixinAccountManager.TOKEN, data.getString("token"))
                .putString(RuixinAccountManager.EXTEND_TOKEN, data.getString("extend_token"))
                .putLong(RuixinAccountManager.EXPIRE_TIME, data.getLongValue("expire_time"))
                .putLong(RuixinAccountManager.CURRENT, System.currentTimeMillis())
                .commit();
        EventBus.getDefault().post(TokenChangedEven.FRESH);
        return Result.success();
    }
}

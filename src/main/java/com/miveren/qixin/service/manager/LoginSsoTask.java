/*
 * Worker for IAM token login: it reads iam_token, loginType and requestTime from its input and
 * posts them to the auth API. On success it stores the session and account through LoginTask's
 * shared helpers, then updates the SSO record and the account manager.
 */
package com.miveren.qixin.service.manager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.service.network.httpapi.RestfulApi;
import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.qixin.service.network.httpprotocol.ServiceErrorException;
import com.miveren.qixin.utils.global.RuiXinEnum;

import org.greenrobot.eventbus.EventBus;

/**
 * 安全令（IAM）令牌登录：成功时保存 token 与账号，记下会话开始时间，发出 TokenChangedEven.LOGIN；
 * 失败时输出 cause。
 */
public class LoginSsoTask extends Worker {

    public LoginSsoTask(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Data input = getInputData();
        String iamToken = input.getString("iam_token");
        RuixinResponse response;
        try {
            response = RestfulApi.getInstance().getAuthApi().loginByIamToken(iamToken, input.getString("loginType"));
        } catch (ServiceErrorException e) {
            // Unlike FreshTokenTask, a network error is not retried; the work fails with the
            // exception message as cause.
            return Result.failure(LoginTask.cause(e.getMessage()));
        }
        if (!response.isSuccess()) {
            return Result.failure(LoginTask.cause(response.getErrMsg()));
        }
        JSONObject data = response.getResultData();
        LoginTask.saveSession(getApplicationContext(), data);
        LoginTask.saveAccount(getApplicationContext(), data.getString("unique_name"), data.getString("login_name"),
                RuiXinEnum.RuiXinLoginAccountType.ACCOUNT.getIndex());
        // requestTime falls back to the current time when the input lacks it.
        RuixinInstance.getInstance().getSsoManager().upDateSsoInfo(input.getLong("requestTime", System.currentTimeMillis()), iamToken);
        // Runs after the session and account are saved and before LOGIN is posted.
        RuixinInstance.getInstance().getRuixinAccountManager().retAccount();
        EventBus.getDefault().post(TokenChangedEven.LOGIN);
        return Result.success();
    }
}

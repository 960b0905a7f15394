/*
 * Worker for password login. The password arrives encrypted in the input, is decrypted with the
 * login name as second argument for the API call, and is stored encrypted again on success. Its
 * static helpers cause, saveSession and saveAccount are shared with LoginSsoTask and
 * FreshTokenTask, so the token file layout lives here. Failures go to the account manager or the
 * event bus, and to the worker's cause output.
 */
package com.miveren.qixin.service.manager;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.module.eventbus.AccountEventBus;
import com.miveren.qixin.service.network.httpapi.RestfulApi;
import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.qixin.service.network.httpprotocol.ServiceErrorException;
import com.miveren.qixin.storage.db.entity.RuixinAccount;
import com.miveren.qixin.storage.db.manager.RuixinAccountDBManager;
import com.miveren.qixin.utils.RuixinSecurityUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 账号密码登录：成功时保存 token 与账号（密码加密），发出 TokenChangedEven.LOGIN；
 * 失败时通过 loginFailed（锁定时为账号事件 4）通知，输出 cause。
 */
public class LoginTask extends Worker {
    /** 服务端“账号已锁定”的错误码。 */
    static final String CODE_LOCKED = "1002";

    public LoginTask(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Data input = getInputData();
        String loginName = input.getString(RuixinAccountManager.LOGIN_NAME);
        String password = RuixinSecurityUtils.getInstance().decryptString(input.getString("password"), loginName);
        int accountType = input.getInt("accountType", 0);
        RuixinAccountManager manager = RuixinInstance.getInstance().getRuixinAccountManager();
        RuixinResponse response;
        try {
            response = RestfulApi.getInstance().getAuthApi().login(loginName, input.getString("idCard"), password, accountType);
        } catch (ServiceErrorException e) {
            // A thrown error is reported with the MID strategy and the exception's own error code.
            manager.loginFailed(RuixinAccountManager.AuthStrategy.MID, e.getErrCode(), e.getMessage());
            return Result.failure(cause(e.getMessage()));
        }
        if (!response.isSuccess()) {
            // A locked account is signalled only by an AccountEventBus of type 4; loginFailed is
            // not called in that case.
            if (CODE_LOCKED.equals(response.getErrCode())) {
                AccountEventBus locked = new AccountEventBus();
                locked.setEventType(4);
                EventBus.getDefault().post(locked);
            } else {
                // Error codes arrive as strings; parseCode turns "1003" into 1003 and anything
                // non-numeric into -1.
                manager.loginFailed(RuixinAccountManager.AuthStrategy.FAIL, parseCode(response.getErrCode()), response.getErrMsg());
            }
            return Result.failure(cause(response.getErrMsg()));
        }
        JSONObject data = response.getResultData();
        saveSession(getApplicationContext(), data);
        // The unique name from the answer keys the account row, but the login name stored is the
        // one from the input, not the answer's.
        RuixinAccount account = saveAccount(getApplicationContext(), data.getString("unique_name"), loginName, accountType);
        account.setIdCard(input.getString("idCard"));
        account.setPassword(RuixinSecurityUtils.getInstance().encryptString(password, loginName));
        // Id card and password are set after saveAccount, so this second write stores them on the
        // same row.
        RuixinAccountDBManager.getInstance(getApplicationContext()).updateAccount(account);
        manager.retAccount();
        EventBus.getDefault().post(TokenChangedEven.LOGIN);
        return Result.success();
    }

    /**
     * Wraps a message as the worker's output under the CAUSE key, for callers observing the work.
     */
    static Data cause(String message) {
        return new Data.Builder().putString(RuixinAccountManager.CAUSE, message).build();
    }

    /**
     * Integer.parseInt also throws NumberFormatException on null, so a missing code gives -1 too.
     */
    private static int parseCode(String code) {
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * 登录应答写入 token 文件：token、用户、有效期（秒）与签发时刻（毫秒）、整段应答；记下登录名。
     */
    static void saveSession(Context context, JSONObject data) {
        // Everything goes into the preferences file named by the TOKEN constant, and commit
        // finishes the write before the account manager is updated below.
        SharedPreferences.Editor editor = context.getSharedPreferences(RuixinAccountManager.TOKEN, Context.MODE_PRIVATE).edit();
        editor.putString(RuixinAccountManager.TOKEN, data.getString("token"))
                .putString(RuixinAccountManager.UNIQUE_NAME, data.getString("unique_name"))
                .putString(RuixinAccountManager.EXTEND_TOKEN, data.getString("extend_token"))
                .putLong(RuixinAccountManager.EXPIRE_TIME, data.getLongValue("expire_time"))
                .putLong(RuixinAccountManager.CURRENT, System.currentTimeMillis())
                .putString(RuixinAccountManager.DISPLAY_NAME, data.getString("display_name"))
                .putString(RuixinAccountManager.LOGIN_NAME, data.getString("login_name"))
                .putString(RuixinAccountManager.RESPONSE_JSON, data.toJSONString())
                .commit();
        // 与 tokenOutDate 下次启动时恢复的相同
        RuixinAccountManager manager = RuixinInstance.getInstance().getRuixinAccountManager();
        // Login name and login account both receive the answer's login_name.
        manager.setLoginName(data.getString("login_name"));
        manager.setLoginAccount(data.getString("login_name"));
    }

    /**
     * 账号表中按唯一名更新（没有则新增），标记为已登录。
     */
    static RuixinAccount saveAccount(Context context, String uniqueName, String loginName, int accountType) {
        RuixinAccountDBManager db = RuixinAccountDBManager.getInstance(context);
        // A null result means no row exists yet for this unique name, so a new row is created with
        // only the unique name set.
        RuixinAccount account = db.queryLoginAccount(uniqueName);
        if (account == null) {
            account = new RuixinAccount();
            account.setUniqName(uniqueName);
        }
        account.setLoginName(loginName);
        account.setAccountType(accountType);
        account.setIsLogined(true);
        // Returns the same object so callers can add fields and write it again.
        db.updateAccountSafely(account);
        return account;
    }
}

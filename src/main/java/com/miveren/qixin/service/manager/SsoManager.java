/*
 * Runs the single sign-on login as a chain of background jobs and decides whether a stored SSO
 * token is still inside its 24-hour window. shadowLogin wipes the "token" preferences file, then
 * enqueues login, version check, user info and IM setup in that order under one unique name.
 * isLoginTimeOut and upDateSsoInfo read and write the token and its start time in that same file,
 * and judgmentDate supplies the window check.
 */
package com.miveren.qixin.service.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Operation;
import androidx.work.WorkManager;

import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.service.manager.account.CheckVersionTask;
import com.miveren.qixin.service.manager.account.IMInitTask;
import com.miveren.qixin.service.manager.account.UserInfoTask;
import com.miveren.qixin.service.manager.interfaces.ISsoManager;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class SsoManager implements ISsoManager {

    private final static String TAG = "SsoManager";
    public final static String TOKEN = "token";
    public final static String UNIQUE_NAME = "unique_name";
    public final static String EXTEND_TOKEN = "extend_token";

    public final static String CODE = "code";
    public final static String CAUSE = "cause";
    public final static String RESPONSE_JSON = "response_json";
    public final static String DISPLAY_NAME = "display_name";
    public final static String LOGIN_NAME = "login_name";

    public final static String CURRENT = "current";
    public final static String EXPIRE_TIME = "expire_time";

    Context mContext;
    /**
     * NOT_REQUIRED means no job in the login chain waits for connectivity before the system starts
     * it.
     */
    Constraints network = new Constraints.Builder()
            .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
            .build();
    private WorkManager workManager;
    private SharedPreferences tokenSharedPreferences;
    private String sSoToken;
    private Long startTime;

    /**
     * Calling getContext here fills mContext, which upDateSsoInfo later reads directly.
     */
    public SsoManager() {
        workManager = WorkManager.getInstance(getContext());
        //记录时间
        tokenSharedPreferences = getContext().getSharedPreferences(TOKEN, Context.MODE_PRIVATE);
    }

    protected Context getContext() {
        if (mContext == null) {
            mContext = RuixinApp.getContext();
        }
        return mContext;
    }

    /**
     * Returns true when a token is stored and loginTime lies outside the window that starts at the
     * stored start time. Example: start 1,000,000 and loginTime 91,000,000 is 25 hours later, so
     * judgmentDate is false and a non-empty token gives true. An empty token gives false.
     */
    @Override
    public boolean isLoginTimeOut(Long loginTime) {
        sSoToken = tokenSharedPreferences.getString("ssotoken", "");
        // With no saved start time the default is loginTime itself, so the equality below detects
        // the missing entry and saves it; the check then sees a zero difference and reports no
        // timeout.
        startTime = tokenSharedPreferences.getLong("startTime", loginTime);
        if (startTime.equals(loginTime)) {
            //没有存储时间，更新一次
            upDateSsoInfo(loginTime, sSoToken);
        }
        try {
            if (!TextUtils.isEmpty(sSoToken) && !judgmentDate(startTime, loginTime)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取token
     * 1.执行会话token任务
     * 2.登录
     *
     * @param iamToken 会话token
     * @param loginBy  登录方式
     */
    public UUID shadowLogin(String uniqueWorkName, String iamToken, String loginBy, Long loginTime) {
        // Clearing removes the stored token and start time, so the next isLoginTimeOut starts a
        // fresh window from its own loginTime.
        tokenSharedPreferences.edit().clear().apply();
        Data inputData = new Data.Builder()
                .putString("iam_token", iamToken)
                .putString("loginType", loginBy)
                .putLong("requestTime", loginTime)
                .build();
        OneTimeWorkRequest userInfoRequest = new OneTimeWorkRequest.Builder(UserInfoTask.class)
                .addTag("userInfo")
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10000, TimeUnit.MILLISECONDS)
                .setConstraints(network)
                .build();
        OneTimeWorkRequest loginRequest = new OneTimeWorkRequest.Builder(LoginSsoTask.class)
                .addTag("LoginSsoTask")
                .setConstraints(network)
                .setInputData(inputData)
                .build();
        OneTimeWorkRequest checkVersion = new OneTimeWorkRequest.Builder(CheckVersionTask.class)
                .addTag("checkVersion")
                .setBackoffCriteria(BackoffPolicy.LINEAR,
                        10000,
                        TimeUnit.MILLISECONDS)
                .setConstraints(network)
                .build();
        OneTimeWorkRequest imInitRequest = new OneTimeWorkRequest.Builder(IMInitTask.class)
                .addTag("imInit")
                .setConstraints(network)
                .build();
        // REPLACE cancels any unfinished chain under the same name; each later job runs only after
        // the one before it succeeds, and only the login job gets the input data.
        Operation enqueue = workManager
                .beginUniqueWork(uniqueWorkName, ExistingWorkPolicy.REPLACE, loginRequest)
                .then(checkVersion)
                .then(userInfoRequest)
                .then(imInitRequest)
                .enqueue();
        // This only sees a cancellation that has already happened when enqueue returns; in that
        // case the core manager is told, with the unique name read from the just-cleared
        // preferences.
        if (enqueue.getResult().isCancelled()) {
            RuixinInstance.getInstance().getCoreManager().onLogin(tokenSharedPreferences.getString(UNIQUE_NAME, null), null);
        }
        return loginRequest.getId();
    }

    /**
     * 判断token使用时间是否在24小时以内
     */
    public boolean judgmentDate(long beforeDate, long afterDate) throws Exception {
        long diff = afterDate - beforeDate;
        if (diff < 0) {
            return false;
        }
        //有小数的小时
        double hoursTime = Double.valueOf(diff) * 1.0 / (60 * 60 * 1000);
        //小时时间是否不超过24小时
        if (hoursTime <= 24) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void upDateSsoInfo(Long now, String ssoToken) {
        tokenSharedPreferences = mContext.getSharedPreferences(TOKEN, Context.MODE_PRIVATE);
        tokenSharedPreferences.edit().putLong("startTime", now).putString("ssotoken", ssoToken).apply();
    }
}

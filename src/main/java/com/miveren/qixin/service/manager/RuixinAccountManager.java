/*
 * Keeps the signed-in account's state: credentials live in an account database table with
 * encrypted passwords, and the session token lives in a private SharedPreferences file together
 * with its issue time and lifetime. init must run before anything that reads the preference
 * fields, because it opens both preference files, registers this object on EventBus, schedules a
 * token refresh job and binds the connection callbacks. Logins run as WorkManager chains: login,
 * version check, user info, then IM init. A TokenChangedEven event makes onTokenChanged load the
 * token, user id and extend token into fields, tell the core manager and reschedule the refresh.
 * Getters such as token(), userId() and isLogined() answer from fields and fall back to the
 * preferences or the database, and onLogout clears both.
 */
package com.miveren.qixin.service.manager;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.module.eventbus.AccountEventBus;
import com.miveren.qixin.module.eventbus.IMConnectionEvent;
import com.miveren.qixin.module.eventbus.RenewTokenEventBus;
import com.miveren.qixin.module.manager.cache.RunningStatusCache;
import com.miveren.qixin.service.im.engine.interfaces.account.IRuixinAccountManager;
import com.miveren.qixin.service.manager.account.CheckVersionTask;
import com.miveren.qixin.service.manager.account.IMInitTask;
import com.miveren.qixin.service.manager.account.UserInfoTask;
import com.miveren.qixin.service.manager.engine.connection.IRuixinConnectionStateListener;
import com.miveren.qixin.service.manager.engine.connection.RongConnectionManager;
import com.miveren.qixin.service.manager.engine.connection.RuixinConnectionResult;
import com.miveren.qixin.service.network.httpapi.AuthApi;
import com.miveren.qixin.service.network.httpapi.RestfulApi;
import com.miveren.qixin.service.network.httpprotocol.RequestMethodRouter;
import com.miveren.qixin.service.network.httpprotocol.ServiceErrorException;
import com.miveren.qixin.storage.db.entity.RuixinAccount;
import com.miveren.qixin.storage.db.entity.UserInfo;
import com.miveren.qixin.storage.db.manager.RuixinAccountDBManager;
import com.miveren.qixin.subapps.rxmail.engine.RXMailServiceEngine;
import com.miveren.qixin.utils.RuixinSecurityUtils;
import com.miveren.qixin.utils.global.ARouterConfig;
import com.miveren.qixin.utils.global.RuiXinEnum;
import com.miveren.rfutils.utils.CacheUtils;
import com.miveren.rfutils.utils.EmptyUtils;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.io.IOException;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RuixinAccountManager implements IRuixinAccountManager {
    private static final String TAG = "AccountManager";
    private String juName = "";
    private static int init;
    /**
     * Set by initAutoLogin, initHrAutoLogin and setManualLogout. shadowLogin, imLogin and
     * loginFailed read it to decide whether the core manager is told about a login without a fresh
     * server answer.
     */
    private boolean autoLogin = false;
    /**
     * Cached login flag. isLogined trusts it when true; otherwise it asks the database.
     */
    private boolean mLogined = false;
    private UserInfo userInfo;
    private RestfulApi api;
    private RongConnectionManager connectionManager;
    private RuixinCoreManager coreManager;
    private String mToken;
    private String userId;
    private String extendToken;
    private String loginName;
    private String loginAccount;

    /**
     * 登录账号的类型  0  账号  1  身份证号
     */
    private String loginAccountType;
    private Context mContext;
    private WorkManager workManager;
    private SharedPreferences tokenSharedPreferences;
    private SharedPreferences hostErrSharedPreferences;

    /**
     * 当前账号，通过数据库可获得，不提供手工加解密。手工加解密在数据库操作的时候完成
     */
    private RuixinAccount mAccount;

    /**
     * Shared by every work request built here, so login, refresh and info tasks wait until a
     * network connection exists.
     */
    Constraints network = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();

    /**
     * Keys of the "token" preference file and of work input Data. CURRENT is compared against
     * System.currentTimeMillis, and EXPIRE_TIME is multiplied by 1000 before being added to it, so
     * it is read as seconds.
     */
    public static final String EXTEND_TOKEN = "extend_token";
    public static final String EXPIRE_TIME = "expire_time";
    public static final String DISPLAY_NAME = "display_name";
    public static final String UNIQUE_NAME = "unique_name";
    public static final String TOKEN = "token";
    public static final String LOGIN_NAME = "login_name";
    public static final String CURRENT = "current";
    public static final String RESPONSE_JSON = "response_json";
    public static final String CODE = "code";
    public static final String CAUSE = "cause";

    /**
     * Package-private, so instances come from this package. init(Context) must follow before the
     * preference-backed methods are used, since both preference fields stay null until then.
     */
    RuixinAccountManager(RuixinCoreManager coreManager, RongConnectionManager connectionManager,RestfulApi api) {
        LogUtils.iTag(TAG, "RuixinAccountManager constructor");
        this.coreManager = coreManager;
        this.connectionManager = connectionManager;
        this.api = api;
    }
// 累计登录地址出错次数：-1 时清零；累计为3时切换登录地址；累计为4时返回true
    public boolean isHostErr(int status){
        // -1 resets the stored count to zero. Any other status is added to it, so callers pass 1
        // for each host failure.
        if(status == -1){
            hostErrSharedPreferences.edit().putInt("next",0).apply();
            return false;
        }else {
            // Example with status 1 each time: stored 0→1→2 returns false; at 3 the login route is
            // swapped and 3 is stored; the next call computes 4 and returns true without storing,
            // so every later call with 1 also computes 4 and returns true.
            int next = hostErrSharedPreferences.getInt("next", 0)+status;
            if(next ==3){
                // Rewrites the route for AuthApi.ACTION_LOGIN in the shared RequestMethodRouter
                // map, so later login requests in this process go to the other host.
                RequestMethodRouter.methodMap.put(AuthApi.ACTION_LOGIN,"https://login.example:8443/core/auth-klkj/V2/login");
                hostErrSharedPreferences.edit().putInt("next",next).apply();
                return false;
            }else if(next == 4){

                return true;
            }else {
                hostErrSharedPreferences.edit().putInt("next",next).apply();
                return false;
            }
        }
    }


    protected Context getContext() {
        if (mContext == null) {
            mContext = RuixinApp.getContext();
        }
        return mContext;
    }

    /**
     * 通用的优先从内存获得省去不必要的磁盘IO操作，且保证当前唯一当前账号
     *
     * 从磁盘获得当前自动登录的账号
     *
     * @return
     */
    @Override
    public RuixinAccount selfAccount() {
        // Reads the field first, so the database is queried only until an auto-login account has
        // been found once.
        RuixinAccount account = mAccount;
        if (EmptyUtils.isEmpty(account)) {
            // When no auto-login row exists, an empty account is returned but not cached. Callers
            // therefore never get null, but they may get an account whose name and password are
            // null.
            account = new RuixinAccount();
            RuixinAccount ra = null;
            try {
                //获得自动登录的账号
                ra = RuixinAccountDBManager.getInstance(getContext()).queryAutoLoginAccount();
                if (ra != null) {
                    account.setTableId(ra.getTableId());
                    account.setApplication(ra.getApplication());
                    account.setUniqName(ra.getUniqName());
                    account.setAccountDomain(ra.getAccountDomain());
                    account.setLoginName(ra.getLoginName());
                    account.setIsLogined(ra.getIsLogined());
                    //Password  fixme 需要警惕泄露情况
                    account.setPassword(decryptPassword(ra));
                    account.setServiceName(ra.getServiceName());
                    account.setAccountType(ra.getAccountType());
                    account.setCompanyId(ra.getCompanyId());
                    account.setCompanyName(ra.getCompanyName());
                    account.setIdCard(ra.getIdCard());
                    // Only a copy with a decrypted password is cached. The database row itself
                    // keeps the encrypted form.
                    mAccount = account;
                }
            } catch (Exception e) {
                LogUtils.e(e);
            }

        }
        return account;
    }

    /**
     * 自动登录检测，决定优先使用本地登录或者从服务器获得新token后使用本地登录<br>
     * token有日期限制，过期失效<br>
     * 本地自动登录从数据库取当前登录且自动登录选项有效的账号可以自动登录<br>
     * 若以上两者都未配置正确，需用户登录<br>
     * 获得服务端的返回状态
     *
     * @param statusCallback
     */
    public void initAutoLogin(IResultCallback<Boolean> statusCallback) {
        LogUtils.iTag(TAG, "initAutoLogin");
        // First choice is a stored token that has not yet expired. Example: current = T ms and
        // expire_time = 7200 make it valid until T + 7,200,000 ms. Both TOKEN and UNIQUE_NAME keys
        // must exist.
        if(tokenSharedPreferences.contains(TOKEN) && tokenSharedPreferences.contains(UNIQUE_NAME)){
            String token = tokenSharedPreferences.getString(TOKEN, null);
            String uniqueName = tokenSharedPreferences.getString(UNIQUE_NAME, null);
            long current = tokenSharedPreferences.getLong(CURRENT, 0);
            long expireTime = tokenSharedPreferences.getLong(EXPIRE_TIME, 0);
            if(token!= null && uniqueName!= null && (current+1000L*expireTime)>System.currentTimeMillis()){
                autoLogin = true;
                statusCallback.onResult(autoLogin);
                return;
            }
        }
        // Second choice is the stored auto-login account flagged as logged in with a non-empty
        // name and password, which onAutoLogin can resend. Every path calls the callback exactly
        // once, synchronously.
        RuixinAccount account = selfAccount();
        if (account != null && account.getIsLogined()) {
            String loginName = account.getLoginName();
            String password = account.getPassword();
            if(loginName != null && password != null && !loginName.isEmpty() && !password.isEmpty()) {
                autoLogin = true;
                statusCallback.onResult(autoLogin);
                return;
            }
        }
        autoLogin = false;
        statusCallback.onResult(autoLogin);

    }

    /**
     * Returns the stored token only while current + 1000 × expire_time is still ahead of now; a
     * missing key or an expired token gives null. The UNIQUE_NAME key must be present, but its
     * value is not checked.
     */
    public String tokenChecked(){
        if(tokenSharedPreferences.contains(TOKEN) && tokenSharedPreferences.contains(UNIQUE_NAME)){
            String token = tokenSharedPreferences.getString(TOKEN, null);
            long current = tokenSharedPreferences.getLong(CURRENT, 0);
            long expireTime = tokenSharedPreferences.getLong(EXPIRE_TIME, 0);
            if(token!= null && (current+1000*expireTime)>System.currentTimeMillis()){
                return token;
            }else {
                return null;
            }
        }
        return null;
    }


    /**
     * Stricter variant of initAutoLogin: both a database auto-login account flagged as logged in
     * and an unexpired token are required. On success the account's unique name becomes userId.
     */
    public void initHrAutoLogin(IResultCallback<Boolean> statusCallback) {
        LogUtils.iTag(TAG, "initAutoLogin");
        RuixinAccount account = RuixinAccountDBManager.getInstance(mContext).queryAutoLoginAccount();
        if(account!=null){
            String token = tokenChecked();
            if(!TextUtils.isEmpty(token) && account.getIsLogined()){
                autoLogin = true;
                userId = account.getUniqName();
                statusCallback.onResult(autoLogin);
            }else {
                autoLogin = false;
                statusCallback.onResult(autoLogin);
            }
        }else {
            autoLogin = false;
            statusCallback.onResult(autoLogin);
        }
    }

    /**
     * Returns false when the token is still valid, after restoring the in-memory session from
     * preferences. Returns true when the token is missing or expired.
     */
    public boolean tokenOutDate(){
        LogUtils.iTag(TAG, "tokenOutDate");
        if(tokenSharedPreferences.contains(TOKEN) && tokenSharedPreferences.contains(UNIQUE_NAME)){
            String token = tokenSharedPreferences.getString(TOKEN, null);
            String uniqueName = tokenSharedPreferences.getString(UNIQUE_NAME, null);
            long current = tokenSharedPreferences.getLong(CURRENT, 0);
            long expireTime = tokenSharedPreferences.getLong(EXPIRE_TIME, 0);
            if(token!= null && uniqueName != null && (current +1000L*expireTime)>System.currentTimeMillis()){
                mToken = token;
                userId = uniqueName;
                mLogined = true;
                loginName = tokenSharedPreferences.getString(LOGIN_NAME, null);
                // A still-valid token skips the login chain, so the core manager, sticky
                // subscribers and the running-status cache are informed here instead.
                coreManager.onLogin(userId,null);
                EventBus.getDefault().postSticky(new RenewTokenEventBus(mToken));
                RunningStatusCache.getInstance().setValue("token", mToken);
                return false;
            }else {
                mLogined = false;
                return true;
            }
        }else {
            mLogined = false;
            return true;
        }
    }

    private void renovateRuixinAccount(String uniqueName){
        // Makes the first account whose unique name matches the current account.
        // StringUtils.equals is null-safe, so a null uniqueName matches a row with a null name. If
        // nothing matches, mAccount is left unchanged.
        List<RuixinAccount> ruixinAccountList = RuixinAccountDBManager.getInstance(mContext).queryAllAccount();
        for(RuixinAccount ruixinAccount :ruixinAccountList){
            if(StringUtils.equals(ruixinAccount.getUniqName(), uniqueName)){
                // The current account holds the decrypted password, as selfAccount gives it.
                ruixinAccount.setPassword(decryptPassword(ruixinAccount));
                mAccount = ruixinAccount;
                break;
            }
        }
    }

    public void init(Context context) {
        mContext = context;
        // Order matters: mContext and the preference fields must be set before
        // configFreshTokenTask reads them. The register call lets onTokenChanged receive events.
        connectionManager.init(context);
        tokenSharedPreferences = context.getSharedPreferences(TOKEN, Context.MODE_PRIVATE);
        hostErrSharedPreferences = context.getSharedPreferences("hostErr", Context.MODE_PRIVATE);
        // Re-arms the token refresh on startup from whatever session the preferences still hold;
        // it does nothing when there is none or it has expired.
        configFreshTokenTask(tokenSharedPreferences);
        workManager = WorkManager.getInstance(getContext());
        EventBus.getDefault().register(this);
        coreManager.init(context);
        // Sticky "not connected" state, so subscribers that register later still see a value until
        // connected() posts true.
        EventBus.getDefault().postSticky(new IMConnectionEvent(false));
        connectionManager.bindConnectionStateListener(new IRuixinConnectionStateListener() {
            @Override
            public void connectionCreated() {
                LogUtils.iTag(TAG, "connectionCreated");
                coreManager.connectionCreated();
            }

            @Override
            public void connected() {
                LogUtils.iTag(TAG, "connected");
                EventBus.getDefault().postSticky(new IMConnectionEvent(true));
                coreManager.connected();
            }

            @Override
            public void connectionClosed() {
                LogUtils.iTag(TAG, "connectionClosed");
                coreManager.connectionClosed();
            }

            @Override
            public void connectionClosedOnError(RuixinConnectionResult status, Exception e) {
                // A kickoff clears notifications, leaves two preference flags for the UI, and logs
                // out while keeping the password. Any other error posts AccountEventBus type 1
                // with value 1 instead. Both cases then reach the core manager.
                if (status == RuixinConnectionResult.kickoff) {
                    LogUtils.eTag(TAG, "kickoff");
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancelAll();
                    PreferenceManager.getDefaultSharedPreferences(context).edit()
                            .putBoolean("kickoff", true)
                            .putBoolean("kickoffToast", true)
                            .apply();
                    RuixinInstance.getInstance().getRuixinAccountManager().onLogout(false);
                }else{
                    AccountEventBus accountEventBus = new AccountEventBus();
                    accountEventBus.setEventType(1);
                    accountEventBus.setEventValue(1);
                    EventBus.getDefault().post(accountEventBus);
                }
                coreManager.connectionClosedOnError(status, e);

            }
        });
    }

    private void updateToken() {
        // A null token after a LOGIN or FRESH event means the stored session was cleared, so the
        // account counts as logged out.
        mToken = tokenSharedPreferences.getString(TOKEN, null);
        LogUtils.iTag(TAG, "token changed");
        //token无法获取到，需要用户重新登录
        if (mToken == null) {
            mLogined = false;
        } else {
            mLogined = true;
            EventBus.getDefault().postSticky(new RenewTokenEventBus(mToken));
            RunningStatusCache.getInstance().setValue("token", mToken);
        }
    }

    private void updateUserId() {
        // Also switches mAccount to the database row of this user, via renovateRuixinAccount.
        userId = tokenSharedPreferences.getString(UNIQUE_NAME, null);
        renovateRuixinAccount(userId);
    }

    private void updateExtendToken() {
        extendToken = tokenSharedPreferences.getString(EXTEND_TOKEN, null);
    }

    private boolean configFreshTokenTask(SharedPreferences sharedPreferences) {
        // Plans the next token refresh from the stored issue time and lifetime. When CURRENT is
        // missing, the issue time defaults to now.
        long expireTime = sharedPreferences.getLong(RuixinAccountManager.EXPIRE_TIME, 0);
        long currentTime = sharedPreferences.getLong(RuixinAccountManager.CURRENT, System.currentTimeMillis());
        long expire = currentTime + expireTime * 1000;
        // Nine tenths of the lifetime in ms. Example: expire_time 3600 s gives expire = current +
        // 3,600,000 and freshTime = 3,240,000.
        long freshTime = expireTime * 900;
        String userId = sharedPreferences.getString(RuixinAccountManager.UNIQUE_NAME, null);
        String token = sharedPreferences.getString(RuixinAccountManager.TOKEN, null);
        OneTimeWorkRequest freshTokenTask;
        // Returns false without scheduling when there is no session or it has already expired;
        // returns true once a request is queued.
        if (userId == null || token == null) {
            return false;
        }
        if (expire < System.currentTimeMillis()) {
            return false;
        }
        Data data = new Data.Builder()
                .putString(RuixinAccountManager.UNIQUE_NAME, userId)
                .putString(RuixinAccountManager.TOKEN, token)
                .build();
        // In the example, at now = current + 100,000 the remaining 3,500,000 ms is not below
        // 3,240,000, so the refresh is delayed 3,140,000 ms, to 90% of the lifetime. At now =
        // current + 500,000 the remaining 3,100,000 ms is below it, so it runs immediately.
        if (expire - System.currentTimeMillis() < freshTime) {
            freshTokenTask = new OneTimeWorkRequest
                    .Builder(FreshTokenTask.class)
                    .setConstraints(network)
                    .addTag("fresh-token")
                    .setInputData(data)
                    .build();
            // Unique work named after FreshTokenTask with REPLACE, so only the newest refresh
            // request stays queued.
            WorkManager.getInstance(mContext).enqueueUniqueWork(FreshTokenTask.class.getName(), ExistingWorkPolicy.REPLACE, freshTokenTask);
        } else {

            freshTokenTask = new OneTimeWorkRequest
                    .Builder(FreshTokenTask.class)
                    .setConstraints(network)
                    .addTag("fresh-token")
                    .setInputData(data)
                    .setInitialDelay(currentTime + freshTime - System.currentTimeMillis(), TimeUnit.MILLISECONDS)
                    .build();
            WorkManager.getInstance(mContext).enqueueUniqueWork(FreshTokenTask.class.getName(), ExistingWorkPolicy.REPLACE, freshTokenTask);
        }
        return true;
    }

    /**
     * EventBus delivers this on a background thread, so the database queries in updateUserId do
     * not run on the caller's thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onTokenChanged(TokenChangedEven event) {
        switch (event) {
            // LOGIN reloads token, user id (and with it mAccount) and extend token before the core
            // manager gets the saved login response, then schedules the refresh. FRESH only
            // reloads the token and reschedules.
            case LOGIN:
                updateToken();
                updateUserId();
                updateExtendToken();
                String responseJson = tokenSharedPreferences.getString(RESPONSE_JSON, null);
                coreManager.onLogin(userId, responseJson);

                configFreshTokenTask(tokenSharedPreferences);
                break;
            case FRESH:
                updateToken();
                configFreshTokenTask(tokenSharedPreferences);
                break;

            default:
                break;
        }
    }

    public void onDestroy() {
        coreManager.onDestroy();
    }

    /**
     * @param loginName 用户名
     * @param password  密码
     * @return 登录任务的id
     */
    public UUID onLogin(String loginName, String password, RuiXinEnum.RuiXinLoginAccountType loginAccountType) {
        return onLogin(loginName, "", password, loginAccountType);
    }

    /**
     * Stores the typed password in plaintext on the in-memory account and marks it not logged in
     * until the login chain finishes.
     */
    public UUID onLogin(String loginName, String idCard, String password, RuiXinEnum.RuiXinLoginAccountType loginAccountType) {
        LogUtils.dTag(TAG, "RuixinAccountManager onLogin");
        if (mAccount == null) {
            mAccount = new RuixinAccount();
        }
        mAccount.setLoginName(loginName);
        mAccount.setPassword(password);
        mAccount.setIdCard(idCard);
        mAccount.setIsLogined(false);
        mAccount.setAccountType(loginAccountType.getIndex());
        // Manual and automatic logins share one unique work name, so with REPLACE a new login
        // supersedes a chain that is still pending.
        return shadowLogin("menual", loginName,idCard, password, "manual",loginAccountType.getIndex());
    }

    /**
     * 本地自动登录触发<p/>
     * 使用本地存储密码从服务器认证登录<p/>
     */
    public UUID onAutoLogin() {
        // selfAccount never returns null, but its name, password and id card may be null when no
        // auto-login row exists. These go to shadowLogin unchanged.
        if (mAccount == null) {
            mAccount = selfAccount();
        }

        String loginName = mAccount.getLoginName();
        String password = mAccount.getPassword();
        String idCard =mAccount.getIdCard();
        mAccount.setIsLogined(false);
        // Rows without an account type are treated as plain account logins.
        if(mAccount.getAccountType() == null){
            mAccount.setAccountType(RuiXinEnum.RuiXinLoginAccountType.ACCOUNT.getIndex());
        }
        LogUtils.dTag(TAG, "---------------onAutoLogin callback------------------");
        return shadowLogin("menual", loginName,idCard, password, "automatic",mAccount.getAccountType());

    }

    /**
     * Runs the post-login chain without the login step, for a session restored from a stored
     * token. Each step waits for the previous one; user info and version check retry with linear
     * 10 s backoff.
     */
    public void imLogin() {
        OneTimeWorkRequest userInfoTask = new OneTimeWorkRequest
                .Builder(UserInfoTask.class)
                .addTag("userInfo")
                .setInputData(new Data.Builder()
                        .putString(RuixinAccountManager.UNIQUE_NAME, userId)
                        .build())
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10 * 1000, TimeUnit.MILLISECONDS)
                .setConstraints(network)
                .build();
        OneTimeWorkRequest checkVersion = new OneTimeWorkRequest
                .Builder(CheckVersionTask.class)
                .addTag("checkVersion")
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10 * 1000, TimeUnit.MILLISECONDS)
                .setConstraints(network)
                .build();
        OneTimeWorkRequest iMInitTask = new OneTimeWorkRequest
                .Builder(IMInitTask.class)
                .addTag("imInit")
                .setConstraints(network)
                .build();
        // The core manager is told directly only when the enqueue result future reports
        // cancellation and auto-login is on.
        if (workManager
                .beginUniqueWork("im", ExistingWorkPolicy.REPLACE, checkVersion)
                .then(userInfoTask)
                .then(iMInitTask)
                .enqueue()
                .getResult().isCancelled()) {
            if (autoLogin) {
                RuixinInstance.getInstance().getCoreManager().onLogin(userId(), null);
            }
        }
    }

    /**
     *
     * @param workName
     * @param loginName
     * @param idCard
     * @param password
     * @param loginType manual 手动登录  automatic 本地自动登录
     * @return
     */
    public UUID shadowLogin(String workName, String loginName, String idCard, String password, String loginType, int accountType) {
        LogUtils.dTag(TAG, "shadowLogin: " + loginName);
         /*
            清空登录信息
             */
        tokenSharedPreferences.edit().clear().apply();
        //开个事务启动认证登录任务
        // The work database keeps the input on disk, so the password goes in encrypted as the
        // account table stores it; LoginTask decrypts it.
        Data data = new Data.Builder()
                .putString(LOGIN_NAME, loginName)
                .putString("idCard",idCard)
                .putString("password",RuixinSecurityUtils.getInstance().encryptString(password, loginName))
                .putString("loginType",loginType)
                .putInt("accountType",accountType)
                .build();
        // Returns this request's id so callers can observe the login result through WorkManager.
        OneTimeWorkRequest loginTask = new OneTimeWorkRequest
                .Builder(LoginTask.class)
                .addTag("loginTask")
                .setConstraints(network)
                .setInputData(data)
                .build();

        OneTimeWorkRequest userInfoTask = new OneTimeWorkRequest
                .Builder(UserInfoTask.class)
                .addTag("userInfo")
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10 * 1000, TimeUnit.MILLISECONDS)
                .setConstraints(network)
                .build();
        OneTimeWorkRequest checkVersion = new OneTimeWorkRequest
                .Builder(CheckVersionTask.class)
                .addTag("checkVersion")
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10 * 1000, TimeUnit.MILLISECONDS)
                .setConstraints(network)
                .build();
        OneTimeWorkRequest iMInitTask = new OneTimeWorkRequest
                .Builder(IMInitTask.class)
                .addTag("imInit")
                .setConstraints(network)
                .build();
        if (workManager
                .beginUniqueWork(workName, ExistingWorkPolicy.REPLACE, loginTask)
                .then(checkVersion)
                .then(userInfoTask)
                .then(iMInitTask)
                .enqueue()
                .getResult().isCancelled()) {
            if (autoLogin) {
                RuixinInstance.getInstance().getCoreManager().onLogin(userId(), null);
            }
        }
        return loginTask.getId();
    }



    /**
     * 手动退出并且确定本账号是否自动登录，退出后台服务程序
     * 清空数据库自动登录标记
     * clearPassword 退出时是否清除密码
     */
    public void onLogout(boolean clearPassword) {
        // Order matters: setManualLogout needs mAccount, so the field is nulled only afterwards.
        // The preference clear comes first, so token() and tokenChecked no longer find a stored
        // token.
        tokenSharedPreferences.edit().clear().apply();
        api.cancelAll();

        RunningStatusCache.getInstance().clear();
        if (EmptyUtils.isNotEmpty(coreManager)) {
            // userId() still answers from the field here, because clearing the preferences does
            // not reset it.
            coreManager.onLogout(userId());
        }
        if (EmptyUtils.isNotEmpty(connectionManager)) {
            connectionManager.logout();
        }
        //防止手动退出后，再回来获取数据及自动登录
        setManualLogout(clearPassword);
        // token置为空
        mToken = null;
        // 当前账号置为空
        mAccount = null;
        // 个人信息置为空
        userInfo = null;

        //取消邮件服务
        RXMailServiceEngine.getInstance(mContext).cancelMail();

        LogUtils.iTag(TAG, "Logout success");
    }

    /**
     * 登录失败处理，并通过总线通知登录失败
     */
    public void loginFailed(AuthStrategy strategy, int errCode, String errMessage) {
        // INIT, MODIFY and NORMAL keep an auto-login session usable: the flag is set and the core
        // manager is told to log in with cached data. FAIL and MID mark the session logged out,
        // and during auto-login they report authError to the core manager.
        LogUtils.eTag(TAG, "Login Failed. " + errMessage);
        if (strategy != AuthStrategy.FAIL && strategy != AuthStrategy.MID) {
            if (autoLogin) {
                mLogined = true;
                RuixinInstance.getInstance().getCoreManager().onLogin(userId(), null);
            } else {
                mLogined = false;
            }
        } else {
            mLogined = false;
            if (autoLogin) {
                coreManager.connectionClosedOnError(RuixinConnectionResult.authError, new Exception(errMessage));
            }
        }
        // Posted on every failure. Type 1 with value 2 carries the strategy, code and message,
        // unlike the value-1 event posted on connection errors.
        AccountEventBus accountEventBus = new AccountEventBus();
        accountEventBus.setEventType(1);
        accountEventBus.setEventValue(2);
        accountEventBus.setStrategy(strategy);
        accountEventBus.setErrCode(errCode);
        accountEventBus.setErrMessage(errMessage);
        EventBus.getDefault().post(accountEventBus);
    }

    public enum LoginType {
        MANUAL,
        AUTOMATIC
    }

    public interface LoginCallback {
        void onAuthFail(String message);

        void onFail(String message);

        /**
         * 登录成功
         */
        void onSuccess(boolean loginFlag);
    }


    public void cancelConnect() {
        connectionManager.cancelConnect();
    }

    /**
     * 需要登录后获取有效userid
     */
    @Override
    public String userId() {
        // Lazily filled from preferences; once non-null it is kept until another method reassigns
        // it.
        if (userId == null) {
            userId = tokenSharedPreferences.getString(UNIQUE_NAME, null);
        }
        return userId;
    }

    /**
     * 需要登录后获取有效extendToken
     */
    @Override
    public String extendToken() {
        if (extendToken == null) {
            extendToken = tokenSharedPreferences.getString(EXTEND_TOKEN, null);
        }
        return extendToken;
    }





    @Override
    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    @Override
    public void setLoginAccount(String loginName) {
        this.loginAccount = loginName;
    }

    @Override
    public void setAccountType(String loginAccountType) {
        this.loginAccountType = loginAccountType;
    }

    @Override
    public String loginName() {
        return loginName;
    }

    @Override
    public String loginAccount() {
        return loginAccount;
    }

    @Override
    public String accountType() {
        return loginAccountType;
    }

    /**
     * 获取当前token，token失效时跳转到登录页
     */
    @Override
    public String token() {
        // An empty or null field is reloaded from the token preference file; when that also has
        // nothing, "" is returned instead of null.
        if (mToken == null || mToken.equals("")) {
            SharedPreferences sharedPreferences =
                    getContext().getSharedPreferences(
                            RuixinAccountManager.TOKEN, Context.MODE_PRIVATE);
            mToken = sharedPreferences.getString(RuixinAccountManager.TOKEN, null);
        }
        if(mToken==null){
            LogUtils.dTag("Token","token 为空！！！！");
            return "";
        }

        // When the stored token has expired but the account still counts as logged in, the newest
        // database account is marked logged out and the login screen is opened. The stale token is
        // still returned.
        if(TextUtils.isEmpty(tokenChecked()) && isLogined()){
            LogUtils.e("token____失效","____");
            RuixinAccount ruixinAccount = RuixinInstance.getInstance().getRuixinAccountManager().getLatestLoginAccount();
            if(ruixinAccount!=null){
                ruixinAccount.setIsLogined(false);
                RuixinAccountDBManager.getInstance(mContext).updateAccount(ruixinAccount);
            }

            List<ActivityManager.RunningTaskInfo> runningTask =  ((ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
            ComponentName cn = runningTask.get(0).topActivity;
            //当前运行的activity名字的字符串
            String currentActName = cn.getClassName();
            // Skips navigation when the top activity's class name ends with "loginactivity",
            // compared case-insensitively, so an open login screen is not pushed again.
            if(!currentActName.toLowerCase().endsWith("loginactivity")){
                ARouter.getInstance().build(ARouterConfig.getLoginActivityRouter())
                        .withBoolean("isFromTokenFail",true)
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .navigation();
            }
        }
        return mToken;

    }

    @Override
    public String token(boolean refresh) {
        // The refresh argument is ignored; the behaviour is identical to token().
        return this.token();
    }

    public void setJuName(String juName) {
        this.juName = juName;
        // 单位变化后需要重新获得该值
        userInfo = null;
    }

    public String juName() {
        return juName;
    }

    @Override
    public boolean isAuthenticated() {
        // 返回底层服务的长链接是否可通否则framework认为未登录
        return RuixinInstance.getInstance().getImManager().isAuthenticated();
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    @Override
    public boolean isLogined() {
        // A true flag is trusted as is. Otherwise the database row of the current user decides,
        // and its value is cached in the flag.
        if (!mLogined) {
            if (userId() == null) {
                return false;
            }
            RuixinAccount ruixinAccount = RuixinAccountDBManager.getInstance(mContext).queryLoginAccount(this.userId());
            if (ruixinAccount == null) {
                return false;
            }
            mLogined = ruixinAccount.getIsLogined();
        }
        return mLogined;
    }

    @Override
    public UserInfo selfUserInfo() {
        // Checks the userId field rather than userId(), so nothing is fetched before a user id has
        // been loaded. Fetch errors are logged and null is returned, so the next call tries again.
        if (userInfo == null && userId != null) {

            try {
                userInfo = RuixinInstance.getInstance().getVCardManager().getUserInfo(userId());
            } catch (IOException | ServiceErrorException e) {
               LogUtils.e(e);
            }

        }
        return userInfo;
    }

    public boolean isLocalAutoLogin() {
        // True when any row is flagged for auto-login, whatever the current in-memory account.
        RuixinAccount account = RuixinAccountDBManager.getInstance(getContext()).queryAutoLoginAccount();
        return account != null;
    }

    /**
     * 手动退出默认为非自动登录
     */
    private void setManualLogout(boolean cleanPwd) {
        // Does nothing unless the current account has a login name or password. isLogined is
        // cleared before either branch, so both writes store a logged-out row.
        if (accountNotNull()) {
            CacheUtils.getInstance("account").clear();
            // 退出标识
            autoLogin = false;
            mLogined = false;
            LogUtils.dTag(TAG, "Manual logout, cleanPwd ?= " + cleanPwd);
            // 设置非登陆状态，清空当前账号
            mAccount.setIsLogined(false);
            // With cleanPwd the stored password becomes "" and the current account is dropped.
            // Otherwise a copy carrying the encrypted password is saved, while mAccount keeps its
            // plaintext.
            if (cleanPwd) {
                mAccount.setPassword("");
                RuixinAccountDBManager.getInstance(getContext()).updateAccountSafely(mAccount);
                mAccount = null;
            } else {
                // 手动退出账号状态
                RuixinAccount account = new RuixinAccount(mAccount.getTableId(),
                        mAccount.getApplication(), mAccount.getUniqName(), mAccount.getLoginName(),
                        mAccount.getIdCard(), encryptPassword(), mAccount.getServiceName(),
                        mAccount.getAccountDomain(), mAccount.getIsLogined(),
                        mAccount.getAccountType(),
                        mAccount.getCompanyId(), mAccount.getCompanyName());
                RuixinAccountDBManager.getInstance(getContext()).updateAccountSafely(account);
            }
        }
    }

    /**
     * 对密码加密
     *
     * @return 返回加密后的密码
     */
    private String encryptPassword() {
        if (accountNotNull()) {
            String psw = mAccount.getPassword();
            // An empty in-memory password falls back to the stored auto-login account's decrypted
            // password. The login name is passed to the cipher alongside the text.
            if (EmptyUtils.isEmpty(psw)) {
                psw = getLocalPassword();
            }
            return RuixinSecurityUtils.getInstance().encryptString(psw, mAccount.getLoginName());
        }
        return null;
    }

    /**
     * 对当前账号的密码解密<br>
     * 可以按需调用，但不要过度调用避免安全隐患。
     *
     * @return 返回解密后的密码
     */
    private String decryptPassword() {
        if (accountNotNull()) {
            LogUtils.dTag(TAG, "RuixinAccountManager  decryptPassword()");
            // Decrypts the field in place of a stored row, so it must only be used while mAccount
            // holds the encrypted form.
            return RuixinSecurityUtils.getInstance().decryptString(mAccount.getPassword(), mAccount.getLoginName());
        }
        return null;
    }

    /**
     * 对数据库记录的密码解密并不设置当前密码
     *
     * @param ruixinaccount
     * @return
     */
    private String decryptPassword(RuixinAccount ruixinaccount) {
        // Decrypts using the row's own login name, matching how encryptPassword and shadowLogin
        // pass the login name in.
        return RuixinSecurityUtils.getInstance().decryptString(ruixinaccount.getPassword(), ruixinaccount.getLoginName());
    }

    public boolean accountNotNull() {
        // Example: the empty account returned by selfAccount when no row exists has null name and
        // password, so this is false.
        return mAccount != null && (StringUtils.isNotEmpty(mAccount.getLoginName()) || StringUtils.isNotEmpty(mAccount.getPassword()));
    }

    /**
     * 修改密码后，对新密码加密并保存到数据库
     */
    public void changePassword(String newPassword) {
        if (mAccount != null) {
            // The in-memory account keeps the plaintext; only the encrypted form is written, keyed
            // by table id.
            mAccount.setPassword(newPassword);
            // 修改账号数据库
            RuixinAccountDBManager.getInstance(mContext).updateAccountPsw(mAccount.getTableId(), encryptPassword());
        }
    }

    public String getLocalPassword() {
        String password = "";
        RuixinAccount account = RuixinAccountDBManager.getInstance(mContext).queryAutoLoginAccount();
        // Depends on the current account and the queried one; returns "" when no current account
        // is held or no auto-login account is stored.
        if (accountNotNull() && account != null) {
            password = decryptPassword(account);
        }
        return password;
    }

    /**
     * @return 账号列表中最后一个账号，密码已解密
     */
    public RuixinAccount getLatestLoginAccount() {
        List<RuixinAccount> ruixinAccountList = RuixinAccountDBManager.getInstance(getContext()).queryAllAccount();
        if (ruixinAccountList == null || ruixinAccountList.isEmpty()) {
            return null;
        }
        // Takes the last element in the order queryAllAccount returns. The returned object's
        // password is overwritten with plaintext, which is not written back.
        RuixinAccount latestLoginAccount = ruixinAccountList.get(ruixinAccountList.size() - 1);
        latestLoginAccount.setPassword(decryptPassword(latestLoginAccount));
        return latestLoginAccount;
    }

    /**
     * 设置当前账号的主单位并更新数据库
     */
    protected void setAccountMajorCompany(String serviceName, String accountDomain) {
        if (mAccount != null) {
            // serviceName goes into companyId and accountDomain into companyName, the same pairing
            // as the database update.
            mAccount.setCompanyId(serviceName);
            mAccount.setCompanyName(accountDomain);
            // 修改账号及其当前单位数据库
            RuixinAccountDBManager.getInstance(mContext).updateAccountMajorCompany(mAccount.getTableId(), serviceName, accountDomain);
        }
    }

    public void cancelRequest(String tag) {
        api.cancel(tag);
    }

    public void retAccount() {
        // Drops the cached account so selfAccount reloads the auto-login row from the database.
        mAccount = null;
        selfAccount();
    }

    /**
     * loginFailed treats FAIL and MID as ending the session and the other three as leaving an
     * auto-login session usable.
     */
    public enum AuthStrategy {
        /**
         * init初始状态标志延迟登录
         * mid中间状态多次重试
         * fail最终需要登录
         * modify密码修改
         * */
        INIT, MID, FAIL, MODIFY, NORMAL
    }
}

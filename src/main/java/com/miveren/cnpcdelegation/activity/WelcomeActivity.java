/*
 * Launch screen that stops the app when it finds a debuggable build, an attached debugger or an
 * emulator, and otherwise sets up account and SSO managers, records push and shortcut state, asks
 * for storage permission on every start and supplies the permission, MDM, data-migration and
 * version-check hooks its base class declares. The sign-in button either opens the environment's
 * page directly or, in PROD and UAT, checks an optional installed-apps permission, fetches an SSO
 * token through a callback, then runs a WorkManager login whose success opens that page. Shared
 * state ties the steps together: onCreate must set pathUrl and ssoManager before any click,
 * getSsoToken stores sSoToken before hrLogin reads it, and ssoErrorMessage carries a failure from
 * the background to onResume.
 */
package com.miveren.cnpcdelegation.activity;

import android.Manifest;
import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.daltalix.sdk.core.logger.Logger;
import com.daltalix.sdk.sso.SsoApi;
import com.daltalix.sdk.sso.SsoCallback;
import com.daltalix.sdk.sso.SsoError;
import com.miveren.cnpcdelegation.R;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.module.eventbus.AccountEventBus;
import com.miveren.qixin.module.model.VersionBean;
import com.miveren.qixin.plugin.mdm.CleanApp;
import com.miveren.qixin.plugin.mdm.LockApp;
import com.miveren.qixin.plugin.rxpush.RomUtils;
import com.miveren.qixin.plugin.security.mdm.MdmManager;
import com.miveren.qixin.service.manager.CustomConfigManager;
import com.miveren.qixin.service.manager.RuixinAccountManager;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.SsoManager;
import com.miveren.qixin.service.manager.UserMultiCompanyManager;
import com.miveren.qixin.storage.db.greendao.manager.DaoManager;
import com.miveren.qixin.subapps.version.VersionDownloadIntentService;
import com.miveren.qixin.subapps.version.VersionManager;
import com.miveren.qixin.ui.base.WelcomeActivityBase;
import com.miveren.qixin.ui.widget.DownloadVersionDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFLongToast;
import com.miveren.qixin.ui.widget.popupdialog.RFSingleButtonDialog;
import com.miveren.qixin.utils.BrowserActivityIntentUtils;
import com.miveren.qixin.utils.global.ARouterConfig;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.qixin.utils.global.Eviroment;
import com.miveren.qixin.utils.util.DynamicPermissionsUtils;
import com.miveren.qixin.utils.util.IVersionCallBack;
import com.miveren.qixin.utils.util.KeyboardUtils;
import com.miveren.qixin.utils.util.NetworkUtils;
import com.miveren.qixin.utils.util.ToastUtils;
import com.miveren.rfutils.utils.AppUtils;
import com.miveren.rfutils.utils.CacheUtils;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.PhoneUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The welcome page, the application data required to complete the initialization.
 */
public class WelcomeActivity extends WelcomeActivityBase implements View.OnClickListener {

    /**
     * Log tag passed to LogUtils in handlePushNotification.
     */
    private static final String TAG = "WelcomeActivity";
    /**
     * Created during field initialisation, so it posts to the thread that built the activity;
     * onPause clears everything queued on it.
     */
    private Handler handle = new Handler();
    private boolean onAsyncThread = false;
    /**
     * Same object as this, set in onCreate; dialogs and autoLogin use it to finish or to test
     * isFinishing.
     */
    private Activity mActivity;
    private UserMultiCompanyManager userMultiCompanyManager;
    private RelativeLayout llWelcome;
    private SimpleDraweeView welcomeSimpleDraweeView;
    private TextView versionShowTv;
    private ProgressBar versionPb;
    private String companyId;
    private boolean isShotcut;
    private RuixinAccountManager accountManager;
    /**
     * Permission name that a device may or may not define; requestInstalledAppsPermission asks for
     * it at runtime only when a system package defines it as dangerous.
     */
    final String PERMISSION_GET_INSTALLED_APPS = "com.android.permission.GET_INSTALLED_APPS";

    /**
     * Only the storage code and the installed-apps code are matched in onRequestPermissionsResult;
     * the other codes get no handling in this activity.
     */
    public static final int PERMISSION_STORAGE_REQUEST_CODE = 0x01;
    public static final int PERMISSION_PHONE_STATUS_REQUEST_CODE = 0x02;
    public static final int PERMISSION_PERMISSION_GET_INSTALLED_APPS_CODE = 0x03;
    public static final int PERMISSION_RECORD_AUDIO_REQUEST_CODE = 0x04;
    public static final int PERMISSION_CAMERA_REQUEST_CODE = 0x05;

    /**
     * Returns true only for the first press of back (repeat count 0), so that press counts as
     * handled; every other key, and held-down back repeats, return false.
     */
    private DialogInterface.OnKeyListener backKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false;
            }
        }
    };

    /**
     * Created only when the environment checks pass, so it stays null after a failed check.
     */
    private RxPermissions rxPermission;
    private final int REQUEST_SELECT_VIDEO_CODE = 108;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When another activity sits below this one, a fresh launcher MAIN intent ends this copy
        // at once instead of restarting the welcome flow on top of the running task.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null && intentAction.equals(Intent.ACTION_MAIN)) {
                finish(); // finish掉该Activity
                return;
            }
        }
        mActivity = this;
        setContentView(R.layout.activity_welcome);
        // True only when the launching intent carries the "shortcut" extra set to true; defaults
        // to false.
        isShotcut = getIntent().getBooleanExtra("shortcut", false);

        llWelcome = findViewById(R.id.welcome_ll);


        btnSsoLogin = findViewById(R.id.btn_sso_login);

        btnSsoLogin.setOnClickListener(this);

        // Marks the fingerprint cache "open" while this screen is active; onStop writes "0" back.
        CacheUtils.getInstance("fingerPrint").put("open", "1");

        KeyboardUtils.hideSoftInput(getWindow().peekDecorView());
        // When a check fails, a dialog is already showing and ssoManager, accountManager and
        // rxPermission stay null; autoLogin returns early on the null accountManager.
        if (checkEnvironment()) {
            ssoManager = RuixinInstance.getInstance().getSsoManager();
            accountManager = RuixinInstance.getInstance().getRuixinAccountManager();
            RomUtils.getInstance();
            handlePushNotification();
            rxPermission = new RxPermissions(this);

            clearCache();
            initask();
            RuixinInstance.getInstance().getRuixinAccountManager().tokenOutDate();

            String token = RuixinInstance.getInstance().getRuixinAccountManager().token();

            // Global settings are fetched in the background only when a stored token exists; with
            // an empty or null token nothing is downloaded.
            if (!TextUtils.isEmpty(token)){
                downloadGlobalSettingInfo();
            }

        }

        hostErrSharedPreferences=context.getSharedPreferences("hostErr",MODE_PRIVATE);

        hostErrSharedPreferences.getInt("next",0);

        // The page opened after login, or opened directly by the button outside PROD and UAT,
        // depends only on the build environment constant.
        if (AppConfig.EVIROMENT==AppConfig.EVIROMENT_PROD){

            pathUrl = "https://app.example:8443";

        }else if (AppConfig.EVIROMENT==AppConfig.EVIROMENT_UAT){

            pathUrl = "http://203.0.113.10:8080/";

        }else {

            pathUrl="http://203.0.113.10/#/login";

        }


    }

    /**
     * Below M, or when the permission is not defined as a dangerous permission of a system app,
     * the token is fetched at once. When the lookup throws NameNotFoundException, permissionInfo
     * stays null and the flow also goes straight to getSsoToken. A runtime request hands the
     * outcome to onRequestPermissionsResult.
     */
    private void requestInstalledAppsPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionInfo permissionInfo = null;
            ApplicationInfo applicationInfo = null;
            try {
                permissionInfo = getPackageManager().getPermissionInfo(PERMISSION_GET_INSTALLED_APPS, 0);
                applicationInfo = getPackageManager().getApplicationInfo(permissionInfo.packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (permissionInfo != null &&
                    ((permissionInfo.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS)
                    && (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                if (checkSelfPermission(PERMISSION_GET_INSTALLED_APPS) == PackageManager.PERMISSION_GRANTED) {
                    getSsoToken();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{PERMISSION_GET_INSTALLED_APPS}, PERMISSION_PERMISSION_GET_INSTALLED_APPS_CODE);
                }
            } else {
                getSsoToken();
            }
        } else {
            getSsoToken();
        }

    }

    /**
     * A result of 0 means the permission is held and setup continues; 1 means the user blocked
     * further prompts, so only the settings dialog can help. Any other result, and any API below
     * M, does nothing here.
     */
    private void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            switch (DynamicPermissionsUtils.Companion.requestPermissions(this, null, Manifest.permission.WRITE_EXTERNAL_STORAGE, PERMISSION_STORAGE_REQUEST_CODE)) {
                case 0://权限已经申请  表示权限都拿到了  执行相关操作
                    initask();
                    break;
                case 1: //用户禁止该权限   因此无法弹出询问框   在此提示用户打开该权限
                    showStoragePermissionNoAskDialog();
                    break;
            }
        }
    }

    /**
     * Shown after a plain denial: the right button asks again through requestStoragePermission,
     * and the left button finishes the activity.
     */
    private void showStoragePermissionRefuseDialog() {
        RFDialog rfDialog = new RFDialog(this);
        rfDialog.setContent(getString(R.string.permission_storage_tip))
                .setRightButton(getString(R.string.permission_grant), v -> {
                    requestStoragePermission();
                    rfDialog.close();
                })
                .setLeftButton(getString(R.string.quit_app), v -> {
                    finish();
                });
        rfDialog.show();
    }

    /**
     * Used when the system will no longer show the prompt. The settings button leaves this screen,
     * and the next onStart checks the permission again.
     */
    private void showStoragePermissionNoAskDialog() {
        RFDialog rfDialog = new RFDialog(this);
        rfDialog.setContent(getString(R.string.permission_storage_tip))
                .setRightButton(getString(R.string.permission_setting), v -> {
                    DynamicPermissionsUtils.Companion.jumpAppSetting(WelcomeActivity.this);
                    rfDialog.close();
                })
                .setLeftButton(getString(R.string.quit_app), v -> {
                    finish();
                });
        rfDialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, including the return from the settings page, so a permission
        // granted there is picked up without a restart.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestStoragePermission();
        } else {
            initask();
        }
    }


    /**
     * Ignores the upstream items and emits a single true, so the base class's permission step
     * always passes; storage permission is handled separately from onStart.
     */
    @NonNull
    @Override
    protected ObservableTransformer<Boolean, Boolean> requestPermissions() {
        return new ObservableTransformer<Boolean, Boolean>() {
            @Override
            public ObservableSource<Boolean> apply(Observable<Boolean> upstream) {
                return Observable.just(true);
            }
        };
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


        if (requestCode == PERMISSION_STORAGE_REQUEST_CODE && grantResults.length > 0) {//授权成功之后的回调
            // Only one permission is requested with this code, so index 0 holds its result. An
            // interrupted request (empty results) counts as cancelled; the next onStart asks again.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //权限请求成功  执行相关操作
                initask();
            } else {
                //到这里就表示已经将用户往死里拒了.我们也不能做啥了.只能挑再次去设置中授权
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // After a denial, shouldShowRequestPermissionRationale is false only when
                    // "don't ask again" is set, so settings is the only way left; true means a
                    // plain refusal that can be asked again.
                    showStoragePermissionNoAskDialog();
                } else {
                    showStoragePermissionRefuseDialog();
                }
            }
        }
        // Only a grant moves on to fetching the SSO token; a denial leaves the user on this
        // screen, where tapping the button starts the check again.
        if (requestCode == PERMISSION_PERMISSION_GET_INSTALLED_APPS_CODE
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getSsoToken();
        }

    }

    /**
     * Empties three named caches each time onCreate passes the environment checks, before initask
     * runs.
     */
    private void clearCache() {
        // 清除缓存
        CacheUtils.getInstance("mainactivity").clear();
        CacheUtils.getInstance("pubsubavatar").clear();
        CacheUtils.getInstance("account").clear();
    }

    //检测手机环境有无篡改
    private boolean checkEnvironment() {
        // The environment check consists only of checkDebuggable, which also covers the debugger
        // and emulator tests.
        return checkDebuggable();
    }

    //检测是否是debug模式
    private boolean checkDebuggable() {
        // Tests run in order: FLAG_DEBUGGABLE in the app's own info, then an attached debugger,
        // then isRunningInEmualtor. The first hit shows its message and returns false, and the
        // dialog's only button finishes the activity. For example, a build with the debuggable
        // flag set stops at the first test and never reaches the emulator probe.
        final RFSingleButtonDialog notifyDialog = new RFSingleButtonDialog(this);
        notifyDialog.setNegativeButton(getString(R.string.queding), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
        if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
            notifyDialog.setContent("程序被修改为可调试状态。为了保证安全，将停止运行。");
            notifyDialog.show();
            return false;
        } else {
            boolean isDebugged = Debug.isDebuggerConnected();
            if (isDebugged) {
                notifyDialog.setContent("检测到测试器。为了保证安全，将停止运行。");
                notifyDialog.show();
                return false;
            } else {
                boolean isRunning = isRunningInEmualtor();

                if (isRunning) {
                    notifyDialog.setContent("检测到程序运行在模拟器中。为了保证安全，将停止运行。");
                    notifyDialog.show();
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void permissionGranted(int requestCode) {
        super.permissionGranted(requestCode);
    }

    @Override
    public void permissionDenied(int requestCode) {
        // Any permission reported denied by the base class ends this screen.
        super.permissionDenied(requestCode);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A null token matches every callback and message, so nothing posted to handle runs while
        // the activity is paused.
        handle.removeCallbacksAndMessages(null);

    }

    @Override
    protected void onStop() {

        // Each stop adds one to the stored launch count; autoLogin resets it to 0 after a version
        // change.
        updateLunchTimes();

        CacheUtils.getInstance("fingerPrint").put("open", "0");
        super.onStop();
    }

    /**
     * 判断当前应用程序处于前台还是在后台
     */
    private boolean isOnForground(Context context) {
        // Returns true only when a process named exactly like the package is at
        // IMPORTANCE_FOREGROUND; a null process list gives false. getSsoToken uses this to choose
        // between an immediate toast and a deferred one.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }

        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : appProcesses) {
            if (process.processName.equals(packageName)
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        return false;
    }

    @NonNull
    @Override
    protected ObservableTransformer<Boolean, Boolean> mdmAndVersionCheck() {
        return new ObservableTransformer<Boolean, Boolean>() {


            @Override
            public ObservableSource<Boolean> apply(Observable<Boolean> upstream) {
                // Each item becomes the negation of checkAndLockOrClean, and the filter drops
                // false. When the device is locked or cleaned, the chain emits nothing and later
                // steps of the base class's pipeline never receive an item.
                return upstream
                        //Mdm
                        .map(aBoolean -> {
                            LockApp lockApp = new LockApp(context);
                            CleanApp cleanApp = new CleanApp(context);
                            MdmManager mdmManager = new MdmManager(context, lockApp, cleanApp);
                            return !mdmManager.checkAndLockOrClean();
                        })
                        //判断Mdm检查结果,为true证明没被锁或者被清理，继续执行
                        .filter(aBoolean -> aBoolean);
            }

        };
    }

    @NonNull
    @Override
    protected ObservableTransformer<Boolean, Boolean> doMigrateData() {
        return new ObservableTransformer<Boolean, Boolean>() {
            @Override
            public ObservableSource<Boolean> apply(Observable<Boolean> upstream) {
                // Database setup errors are logged and swallowed; the predicate returns true every
                // time, so every item passes whether or not init succeeded.
                return upstream.filter(aBoolean -> {
                    try {
                        DaoManager.getInstance().init(RuixinApp.getInstance());
                        DaoManager.getInstance().getDaoSession();
                    } catch (Exception e) {
                        LogUtils.e("DBMigrate", "migrate data error", e);
                    }
                    return true;
                });
            }
        };
    }

    @Override
    protected void checkVersion() {
        // With an update, the info is saved and the title is the channel app name followed by the
        // update title. A forced update shows a dialog; a normal one on Wi‑Fi starts a silent
        // download service and continues to autoLogin, and on other networks shows an optional
        // dialog whose close button continues. With no update, autoLogin runs directly.
        VersionManager.checkVersion(new IVersionCallBack() {

            @Override
            public void update(VersionBean versionBean) {
                if (versionBean.isUpdate()) {
                    VersionManager.saveSharePreference(versionBean);
                    String rongYunAppName = context.getResources().getString(R.string.app_name_channel);
                    String title = rongYunAppName + versionBean.updateTitle();
                    if (versionBean.isForce()) {
                        showDownloadDialog(title, versionBean.updateDesctipt(), versionBean.downloadUrl(), true);
                    } else {
                        if (NetworkUtils.isWifiConnected()) {
                            Intent intent = new Intent(context, VersionDownloadIntentService.class);
                            intent.putExtra("downloadUrl", versionBean.downloadUrl());
                            intent.putExtra("currentVersion", versionBean.getCurrent_version());
                            intent.putExtra("title", title);
                            intent.putExtra("downloadSilently", true);
                            startService(intent);
                            autoLogin();
                        } else {
                            showDownloadDialog(title, versionBean.updateDesctipt(), versionBean.downloadUrl(), false);
                        }
                    }
                } else {
                    //auto login
                    autoLogin();
                }
            }
        });
    }

    private void autoLogin() {

        CustomConfigManager customConfigManager = RuixinInstance.getInstance().getCustomConfigManager();
        // A stored code below the installed one means first launch after install or upgrade: the
        // new code is written, hasAccess is reset to false and the launch count to 0, and an
        // anonymous device sync starts. For example, stored 0 and installed 120 triggers the
        // reset; on the next launch 120 < 120 is false, so nothing is reset.
        long version = customConfigManager.optSystemConfigLong("versioncode", 0L);
        if (version < PhoneUtils.getVersionCode(context.getPackageName(), context)) {
            customConfigManager.batchUpdateSystemConfig(editor -> {
                editor.putLong("versioncode", PhoneUtils.getVersionCode(context.getPackageName(), context));
                AppUtils.getAppVersionCode();
                editor.putBoolean("hasAccess", false);
                editor.putInt("lunchTimes", 0);

            });

            // 上报一次匿名的设备信息
            syncDiviceInfoAnonymous();
        }

        // Stops when the activity is closing or the environment checks failed, because
        // accountManager is then null.
        if (mActivity.isFinishing() || accountManager == null) {
            LogUtils.e("LoginActivity 非正常关闭");
            return;
        }
        // Network state is read on an io thread; when offline, the emitter reports an error
        // carrying the "network not available" text, and that text is shown as a long toast on the
        // main thread.
        Observable.<Boolean>create(emitter -> {
            boolean result = NetworkUtils.networkConnection();
            if (result) {
                emitter.onNext(true);
                emitter.onComplete();
            } else {
                emitter.onError(new NetworkErrorException(getText(R.string.network_not_available).toString()));
            }
        }).map(aBoolean -> {
            if (aBoolean) {
                // When online, a passing MDM check (no lock or clean) yields true, and onNext then
                // cancels the notification posted with tag "mdm" and id 0.
                return !new MdmManager(context, new LockApp(context), new CleanApp(context)).checkAndLockOrClean();
            }
            return aBoolean;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        RFLongToast.show(context, e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                            mNotificationManager.cancel("mdm", 0);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void handlePushNotification() {
        // The launch intent's isFromPush extra is the default. Only when no push data is cached
        // (null or "{}") and the data URI has the checked scheme with query isFromPush=true is the
        // flag set and the "appData" field of the options extra cached as pushData. For example,
        // options {"appData":"x"} stores "x"; missing options parse as "{}" and store nothing. The
        // final flag is always written to the "rong.push" preferences.
        Intent intent = getIntent();
        boolean isFromPush = intent.getBooleanExtra("isFromPush", false);
        String pushExtraData = CacheUtils.getInstance().getString("pushData");
        if ((pushExtraData == null || pushExtraData.equals("{}")) && intent.getData() != null && intent.getData().getScheme() != null) {
            if ("rong".equals(intent.getData().getScheme())) {
                if (intent.getData().getQueryParameter("isFromPush") != null && intent.getData().getQueryParameter("isFromPush").equals("true")) {
                    isFromPush = true;
                    String options = getIntent().getStringExtra("options");
                    LogUtils.i(TAG, "options:", options);
                    try {
                        JSONObject optionsJson = new JSONObject(options == null ? "{}" : options);
                        if (optionsJson.has("appData")) {
                            if (optionsJson.optString("appData") != null) {
                                CacheUtils.getInstance().put("pushData", optionsJson.optString("appData"));
                            }
                        }
                    } catch (JSONException e) {
                        LogUtils.e(TAG, e);
                    }
                }
            }
        }
        SharedPreferences sharedPreferences = getSharedPreferences("rong.push", 0);
        sharedPreferences.edit().putBoolean("isFromPush", isFromPush).apply();
    }


    /**
     * 安装APP的时候先匿名同步一次设备信息
     */
    private void syncDiviceInfoAnonymous() {
        // Runs on a new thread on each call; the MdmManager is built without lock or clean helpers
        // and is used only for the sync.
        new Thread(() -> {
            MdmManager mdmManager = new MdmManager(context, null, null);
            mdmManager.syncDiviceInfoAnonymous();
        }).start();
    }

    private void showDownloadDialog(String title, String description, String downloadUrl, boolean isForce) {
        // The update button's listener finishes the activity, and the close button closes the
        // dialog and continues to autoLogin. backKeyListener is attached after show, so a single
        // back press does not dismiss the dialog.
        final DownloadVersionDialog dialog = new DownloadVersionDialog(context);
        dialog.setUpdateVersionButton(description, title, isForce, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WelcomeActivity.this.finish();
            }
        }).setCloseButton(v -> {
            dialog.close();
            autoLogin();
        });
        dialog.show();
        dialog.setOnKeyListener(backKeyListener);
    }


    private void updateLunchTimes() {
        CustomConfigManager customConfigManager = RuixinInstance.getInstance().getCustomConfigManager();
        // Read, add one, write: a stored 4 becomes 5, and a missing value counts as 0, so the
        // first stop stores 1.
        int times = customConfigManager.optSystemConfigInt("lunchTimes", 0);
        final int finalTimes = times + 1;
        customConfigManager.batchUpdateSystemConfig(editor -> editor.putInt("lunchTimes", finalTimes));
    }

    public void downloadGlobalSettingInfo() {
        // The settings download runs on a new raw thread so the network call stays off the main
        // thread; nothing waits for it.
        new Thread(() -> RuixinInstance.getInstance().getCustomConfigManager().downloadGlobalSetting()).start();
    }

    /**
     * 简单判断是否在模拟器中
     * qemu.sf.lcd_density:240
     * gsm.version.ril-impl:android reference-ril 1.0
     * gsm.version.baseband:1.0.0.0
     * gsm.operator.alpha:Android
     * ro.build.version.release:2.2
     * ro.kernel.qemu:1
     * ril.baseband.config.version:0
     * <p>
     * 如果出现了“ro.kernel.qemu”，值为1，那就可以表明模拟器的存在。
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    boolean isRunningInEmualtor() {

        // Runs getprop for ro.kernel.qemu, writes "exit\n" to its input, waits for it to end, and
        // parses the first output line as an int. Any exception, such as an empty line or no
        // output failing the parse, is logged and leaves result false. The finally block closes
        // the stream and destroys the process, swallowing any error from that cleanup.
        Process process = null;
        DataOutputStream os = null;

        boolean result = false;
        try {
            process = Runtime.getRuntime().exec("getprop ro.kernel.qemu");
            os = new DataOutputStream(process.getOutputStream());

            BufferedReader in = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), "GBK"));
            os.writeBytes("exit\n");
            os.flush();
            process.waitFor();

            String line = in.readLine();
            // An empty line or null from readLine throws NumberFormatException here, so a device
            // that lacks the property is treated as not an emulator.
            int flag=Integer.valueOf(line);
            if (flag==1){

                result=true;

            }else {

                result=false;

            }

            LogUtils.d("检测到模拟器:"+result);

        } catch (Exception e) {
            LogUtils.d("run failed" + e.getMessage());
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (process != null) {
                    process.destroy();
                }
            } catch (Exception e) {

            }


            LogUtils.d("run finally");
        }
        return result;
    }


    /**
     * Loads SystemProperties through the context's class loader and calls its static get(String)
     * by reflection; any failure along the way returns null instead of throwing.
     */
    public static String getProp(Context context, String property) {
        try {
            ClassLoader cl = context.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class sp = cl.loadClass("android.os.SystemProperties");
            Method get = sp.getMethod("get", new Class[]{String.class});
            return (String) get.invoke(sp, new Object[]{new String(property)});
        } catch (Exception iAmNotGoingToDoAnythingHere) {
        }
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The listener never reads the dialog argument, so null is passed; super is not called, so
        // a non-back key just returns false.
        return backKeyListener.onKey(null, keyCode, event);
    }

    private void toLoginActivity(Intent intent) {
        // Copies the name and isOpenFingerPrint extras only when the intent has them, adds fixed
        // logout flags, and finishes this screen in onArrival, so it closes only after the route
        // has been reached.
        Postcard postcard = ARouter.getInstance().build(ARouterConfig.getLoginActivityRouter());
        if (intent.hasExtra("name")) {
            postcard.withString("name", intent.getStringExtra("name"));
        }
        if (intent.hasExtra("isOpenFingerPrint")) {
            postcard.withBoolean("isOpenFingerPrint", intent.getBooleanExtra("isOpenFingerPrint", false));
        }
        postcard.withBoolean("isShared", false).withInt("clearPassword", 1)
                .withString("loginStatus", "logout")
                .navigation(context, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        finish();
                    }
                });
    }
    /**
     * Set by the SSO success callback right before hrLogin reads it.
     */
    private String sSoToken;
    private SsoManager ssoManager;
    private Button btnSsoLogin;
    /**
     * Holds an SSO failure that arrived while the app was not in the foreground; onResume shows it
     * once and clears it.
     */
    private String ssoErrorMessage = null;
    private String pathUrl;
    private SharedPreferences hostErrSharedPreferences;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_sso_login) {
            // PROD and UAT go through the SSO flow; every other environment opens pathUrl without
            // appending a token and closes this screen.
            if (AppConfig.EVIROMENT==AppConfig.EVIROMENT_PROD||AppConfig.EVIROMENT==AppConfig.EVIROMENT_UAT){

                requestInstalledAppsPermission();

            }else {


                Bundle bundle = new Bundle();
                bundle.putString("path", pathUrl);
                bundle.putBoolean("needAppendRXToken", false);
                BrowserActivityIntentUtils.intent(this, bundle);

                finish();

            }

        }
    }

    private void showReadPermissionFirstRefuseDialog() {
        // The grant button opens the app's settings page, and the refuse button only closes the
        // dialog.
        RFDialog rfDialog = new RFDialog(this);
        rfDialog.setContent(getString(R.string.permission_phone_status_tip))
                .setRightButton(getString(R.string.permission_grant), v -> {
                    DynamicPermissionsUtils.Companion.jumpAppSetting(WelcomeActivity.this);
                    rfDialog.close();
                })
                .setLeftButton(getString(R.string.permission_refuse), v -> {
                    rfDialog.close();
                });
        rfDialog.show();
    }

    public void hrLogin() {
        // shadowLogin starts work for this token and timestamp and returns its id, and the
        // LiveData is observed with this activity as owner. Queued or running states are ignored.
        // Success opens pathUrl, reports -1 to isHostErr and finishes. Failure with result "toIam"
        // stops; otherwise the isHostErr(1) answer decides between a retry, which enqueues new
        // work with a new observer, and posting account event 1/3 with the cause shown as a toast.
        WorkManager.getInstance(this).getWorkInfoByIdLiveData(ssoManager.shadowLogin("LoginSsoTask", sSoToken, "manual", System.currentTimeMillis()))
                .observe(this, workInfo -> {
                    if (workInfo == null) {
                        return;
                    }
                    if (workInfo.getState() == WorkInfo.State.SUCCEEDED){
                        Bundle bundle = new Bundle();
                        bundle.putString("path", pathUrl);
                        bundle.putBoolean("needAppendRXToken", false);
                        BrowserActivityIntentUtils.intent(this, bundle);
                        RuixinInstance.getInstance().getRuixinAccountManager().isHostErr(-1);
                        finish();
                    }else if (workInfo.getState() == WorkInfo.State.FAILED){
                        if (!TextUtils.isEmpty(workInfo.getOutputData().getString("result"))) {
                            if (workInfo.getOutputData().getString("result").equals("toIam")) {
                                return;
                            }
                        }
                        boolean isHostError=RuixinInstance.getInstance().getRuixinAccountManager().isHostErr(1);
                        if (!isHostError){

                            hrLogin();

                        }else {

                            AccountEventBus event = new AccountEventBus();
                            event.setEventType(1);
                            event.setEventValue(3);
                            EventBus.getDefault().post(event);
                            ToastUtils.showLong(workInfo.getOutputData().getString("cause"));


                        }
                    }
                });
    }
    public void getSsoToken(){
        // Success stores the token and starts hrLogin, and cancellation does nothing. Error code
        // SSO-ERROR-001 opens the security URL from Eviroment in a viewing activity. Any other
        // error is toasted at once in the foreground, or kept in ssoErrorMessage until onResume.
        SsoApi ssoApi = SsoApi.createInstance();
        ssoApi.login(this, new SsoCallback() {
            @Override
            public void onSuccess(String token) {
                Logger.d(token);
                sSoToken = token;
                hrLogin();
            }

            @Override
            public void onFail(SsoError ssoError) {

                if (ssoError.getCode().equals("SSO-ERROR-001")) {
                    String securityUrl = Eviroment.getSecurityUrl(WelcomeActivity.this);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri data = Uri.parse(securityUrl);
                    intent.setData(data);
                    startActivity(intent);

                } else {
                    if (isOnForground(WelcomeActivity.this.context)) {
                        Toast.makeText(WelcomeActivity.this, "安全令：" + ssoError.getMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        ssoErrorMessage = "安全令：" + ssoError.getMessage();
                    }
                }

            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows a deferred SSO error once and clears it, so later resumes do not repeat it.
        if (ssoErrorMessage != null) {
            Toast.makeText(WelcomeActivity.this, ssoErrorMessage, Toast.LENGTH_LONG).show();
            ssoErrorMessage = null;
        }
    }

    private void handleShortcut() {
        // Caches the shortcut_command extra only for shortcut launches, but always writes the
        // flag, so a normal launch overwrites an earlier true with false.
        boolean isFromShortcut = getIntent().getBooleanExtra("shortcut", false);
        if (isFromShortcut) {
            CacheUtils.getInstance().put("shortcut_command", getIntent().getStringExtra("shortcut_command"));
        }
        SharedPreferences sp = getSharedPreferences("SP_COMMAND", Context.MODE_PRIVATE);
        sp.edit().putBoolean("isShotcut", isFromShortcut).apply();
    }

}

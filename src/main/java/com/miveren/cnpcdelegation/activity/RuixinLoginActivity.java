/*
 * Runs the login screen. It loads the current or most recent account from the account manager,
 * fills the form, and on submit checks the network and runs a device-management check on an IO
 * thread. It then passes the username and password to the account manager, and turns the result of
 * the returned WorkManager job into an AccountEventBus event. Events reach onEventMainThread only
 * while the activity is resumed, because it registers with EventBus in onResume and unregisters in
 * onPause; they route to the main screen, an error dialog or a password-change screen. In
 * fingerprint mode it only compares the typed password with the stored one and returns RESULT_OK.
 */
package com.miveren.cnpcdelegation.activity;

import android.Manifest;
import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import android.content.Context;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miveren.cnpcdelegation.R;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.module.eventbus.AccountEventBus;
import com.miveren.qixin.plugin.mdm.CleanApp;
import com.miveren.qixin.plugin.mdm.LockApp;
import com.miveren.qixin.plugin.security.mdm.MdmManager;
import com.miveren.qixin.service.manager.RuixinAccountManager;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.UserMultiCompanyManager;
import com.miveren.qixin.storage.db.entity.RuixinAccount;
import com.miveren.qixin.subapps.backlog.umapp.UmappServiceHandler;
import com.miveren.qixin.ui.activity.ChangeSAPPasswordActivity;
import com.miveren.qixin.ui.activity.GuideActivity;
import com.miveren.qixin.ui.activity.ModifyPasswordActivity;
import com.miveren.qixin.ui.activity.SapModifyPasswordActivity;
import com.miveren.qixin.ui.adapter.AutoTextViewAdapter;
import com.miveren.qixin.ui.base.BaseFingerprintActivity;
import com.miveren.qixin.ui.test.AdminTestActivity;
import com.miveren.qixin.ui.widget.emoji.EmojiconConstants;
import com.miveren.qixin.ui.widget.popupdialog.RFListDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFLongToast;
import com.miveren.qixin.ui.widget.popupdialog.RFProgressDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFSingleButtonDialog;
import com.miveren.qixin.utils.AccountConvert;
import com.miveren.qixin.utils.constant.IntentConstants;
import com.miveren.qixin.utils.global.ARouterConfig;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.qixin.utils.global.RuiXinEnum;
import com.miveren.qixin.utils.util.NetworkUtils;
import com.miveren.rfutils.utils.ActivityUtils;
import com.miveren.rfutils.utils.AppUtils;
import com.miveren.rfutils.utils.EmptyUtils;
import com.miveren.rfutils.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录界面.<br>
 */
@Deprecated
public class RuixinLoginActivity extends BaseFingerprintActivity {

    private RelativeLayout hostView;
    private RelativeLayout formView;
    private TextView login_copyright;
    private TextView login_phonenumber;
    private TextView login_version;
    private EditText passwordET;
    private ImageButton passwordClearBtn;
    private TextView versionTV;
    private Button loginBtn;
    private ImageView logoImg;
    private RuixinAccountManager accountManager;
    private RFProgressDialog progressDialogWhite;
    private RFSingleButtonDialog singleButtonDialog = null;
    private AutoCompleteTextView usernameET;
    private ImageButton usernameClearBtn;
    private AutoTextViewAdapter adapter;
    private TextView login_forgetPwd;
    private TextView login_register;
    /**
     * Starts as the stored account's login name; onNext in login() overwrites it with the
     * lower-cased text of the username field before the request is made.
     */
    private String username;
    /**
     * Holds the stored account password, the "flag" extra, or the text typed at the moment the
     * login button is pressed. localValidate compares against it, and login() sends it.
     */
    private String password;
    /**
     * When true, a successful login only closes this screen instead of routing to the main
     * activity.
     */
    private Boolean isShared = false;
    /**
     * Fingerprint mode locks the username field and the back key, and makes the login button check
     * the password locally instead of contacting the server.
     */
    private Boolean isFromFingerPrint = false;
    private String paramsString;
    /**
     * The login type currently chosen on screen; after initData it is never null, which
     * moreLoginAccount and loginAccountTypeView rely on, since both switch on it.
     */
    private RuiXinEnum.RuiXinLoginAccountType accountType;
    /**
     * The type saved with the stored account. initUsernameET prefills the username only while
     * accountType still equals it, that is, when no "accountType" extra changed the type.
     */
    private RuiXinEnum.RuiXinLoginAccountType dbAccountType;
    private TextView login_more;
    private FrameLayout rl_login_password;
    private ImageView mImageView;
    /**
     * True while the password is masked; each tap on the eye icon flips it and swaps the
     * transformation method and icon.
     */
    private boolean isHideFirst = true;

    private Activity mActivity;
    private String loginStatus = "";
    /**
     * Starts with eight suffixes. After the first non-empty username change, autoAddEmails
     * replaces it with the first six, so the MOBILE and SAP suffixes are gone from then on. The
     * item-click listener reads it by adapter position.
     */
    private String[] AUTO_EMAILS = {RuiXinEnum.LoginDomain.CNPC.mailSuffix(),
            RuiXinEnum.LoginDomain.PERTROCHINA.mailSuffix(),
            RuiXinEnum.LoginDomain.CNPCINT.mailSuffix(),
            RuiXinEnum.LoginDomain.CPECC.mailSuffix(),
            RuiXinEnum.LoginDomain.CNPCAG.mailSuffix(),
            RuiXinEnum.LoginDomain.CAQ.mailSuffix(),
            RuiXinEnum.LoginDomain.MOBILE.mailSuffix(),
            RuiXinEnum.LoginDomain.SAP.mailSuffix()};
    /**
     * Set by initData when both a usable "flag" password and a "phoneNumber" extra arrive; init
     * then calls login() as its last step.
     */
    private boolean autoLogin = false;
    /**
     * Set by the double back press. onDestroy then calls System.exit(0), so the whole process ends
     * once this activity is torn down.
     */
    private boolean killApp = false;
    private UserMultiCompanyManager userMultiCompanyManager;
    /**
     * Id of the user's major company, left null when the manager or its major company is absent.
     */
    private String companyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and screen recording of the login window, and blanks it
        // in the recent-apps list.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_login);
        // context must be assigned before init(), because initView builds the progress dialog and
        // initData's dialogs from it.
        context = this;
        mActivity = this;

        // Both extras are read before init(), because init decides from isFromFingerPrint whether
        // the username field is locked.
        isShared = getIntent().getBooleanExtra("isShared", false);
        if (getIntent().hasExtra(IntentConstants.isFromFingerPrint)) {
            isFromFingerPrint = getIntent().getBooleanExtra(IntentConstants.isFromFingerPrint, false);
        }
        init();
        userMultiCompanyManager = RuixinInstance.getInstance().getUserMultiCompanyManager();
        if (userMultiCompanyManager != null && userMultiCompanyManager.getMajorCompany() != null) {
            companyId = userMultiCompanyManager.getMajorCompany().getCompanyId();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a confirmed double back press sets killApp; any other destroy, such as after a
        // successful login, leaves the process running.
        if (killApp) {
            System.exit(0);
        }
    }

    private void init() {
        // Order matters here. initView binds the widgets that initData writes to through
        // loginAccountTypeView and setText, and initUsernameET needs the username and types that
        // initData loads.
        initView();
        initData();
        initUsernameET();//回显账号类型

        // Lets the layout draw behind the status bar while keeping its insets stable when system
        // bars change.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // Hands this activity to the UmappServiceHandler singleton as its current activity.
        UmappServiceHandler.getInstance().setCurrentActivity(this);

        // Syncs the clear buttons with any text restored by initData, because the text watchers
        // only react to later changes.
        if (usernameET.getText().toString().length() > 0) {
            usernameClearBtn.setVisibility(View.VISIBLE);
        } else {
            usernameClearBtn.setVisibility(View.GONE);
        }
        if(passwordET.getText().toString().length()>0){
            passwordClearBtn.setVisibility(View.VISIBLE);
        }else{
            passwordClearBtn.setVisibility(View.GONE);
        }

        // In fingerprint mode the username belongs to the locked account, so the field is disabled
        // and its clear button stays hidden.
        if (isFromFingerPrint) {
            usernameET.setEnabled(false);
            usernameClearBtn.setVisibility(View.GONE);
        } else {
            usernameET.setEnabled(true);
        }

        // The version label is written only when IDENTIFICATION is false, and only in the stage or
        // SIT environments, or when APP_EVIROMENT is 6. Otherwise it keeps its layout text.
        if (!AppConfig.IDENTIFICATION) {
            try {
                if (AppConfig.EVIROMENT == AppConfig.EVIROMENT_STAGE) {
                    versionTV.setText("开发版本:" + AppUtils.getAppVersionName());
                } else if (AppConfig.EVIROMENT == AppConfig.EVIROMENT_SIT) {
                    versionTV.setText("测试版本:" + AppUtils.getAppVersionName());
                } else if (AppConfig.APP_EVIROMENT == 6) {
                    versionTV.setText("测试版本:" + AppUtils.getAppVersionName());
                }
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
        // Same rule as mTextWatcher: the button is enabled only when both fields hold non-blank
        // text. It is evaluated once here because setText in initData may have happened before the
        // watcher saw both fields.
        if (!TextUtils.isEmpty(usernameET.getText().toString().trim()) && !TextUtils.isEmpty(passwordET.getText().toString().trim())) {
            loginBtn.setEnabled(true);
        } else {
            loginBtn.setEnabled(false);
        }
        // -1 means the extra was absent and the field is left alone; 2 restores the stored
        // password; any other value empties the field. A true "kickoff" preference overrides all
        // of this and always restores it.
        int clearPassword = getIntent().getIntExtra("clearPassword", -1);
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("kickoff", false)) {//被踢走地登陆,默认保存密码
            passwordET.setText(password);
        } else {
            if (clearPassword != -1) {
                if (clearPassword == 2) {
                    passwordET.setText(password);
                } else {
                    passwordET.setText("");
                }
            }
        }
        // Runs last so the fields, dialog and listeners are all in place before the request
        // starts.
        if (autoLogin) {
            login();
        }
    }

    private void initUsernameET() {
        // Prefills only when the type was not changed by an intent extra. Both sides are null when
        // no stored account exists, so nothing is written.
        if (accountType == dbAccountType) {
            // ACCOUNT names are written only when they contain "@". MOBILE_NUM and STAFF_ID names
            // are written only when they match ^[0-9]*$, which also matches an empty string; for
            // example "13800000000" is shown and "a1" is not.
            if (accountType == RuiXinEnum.RuiXinLoginAccountType.ACCOUNT) {
                if (username != null && username.contains("@")) {
                    if (username != null && username.substring(0, username.indexOf("@")).matches("^[0-9]*$")) {
                        usernameET.setText(username.substring(0, username.indexOf("@")));
                    } else {
                        usernameET.setText(username);
                    }
                    usernameET.setText(username);
                }
            } else if (accountType == RuiXinEnum.RuiXinLoginAccountType.MOBILE_NUM || accountType == RuiXinEnum.RuiXinLoginAccountType.STAFF_ID) {
                if (username != null && username.matches("^[0-9]*$")) {
                    usernameET.setText(username);
                }
            }
        }


    }

    private void initData() {
        //获取登录对象
        accountManager = RuixinInstance.getInstance().getRuixinAccountManager();
        // Prefers the signed-in account; otherwise falls back to the latest account stored by the
        // manager. Either source also fixes dbAccountType.
        if (EmptyUtils.isNotEmpty(accountManager.selfAccount()) && EmptyUtils.isNotEmpty(accountManager.selfAccount().getLoginName())) {
            username = accountManager.selfAccount().getLoginName();
            password = accountManager.selfAccount().getPassword();
            accountType = AccountConvert.toAccountType(accountManager.selfAccount().getAccountType());
            dbAccountType = accountType;
        } else {
            RuixinAccount ruixinAccount = accountManager.getLatestLoginAccount();
            if (ruixinAccount != null) {
                username = ruixinAccount.getLoginName();
                password = ruixinAccount.getPassword();
                accountType = AccountConvert.toAccountType(ruixinAccount.getAccountType());
                dbAccountType = accountType;
            }
        }

        Intent intent = getIntent();
        // Kept untouched and forwarded as the "params" extra to the main screen after a successful
        // login.
        if (intent.hasExtra("params")) {
            paramsString = intent.getStringExtra("params");
        }
        loginStatus = intent.getStringExtra("loginStatus");

        // An explicit type from the caller overrides the stored one, which also stops
        // initUsernameET from prefilling when the two differ.
        if (intent.hasExtra("accountType")) {
            accountType = (RuiXinEnum.RuiXinLoginAccountType) intent.getSerializableExtra("accountType");
        }
        // Guarantees a non-null type for every later switch on accountType.
        if (accountType == null) {//当前安装app默认登录的登录方式
            accountType = RuiXinEnum.RuiXinLoginAccountType.ACCOUNT;
        }
        loginAccountTypeView(accountType);

        String flag = getIntent().getStringExtra("flag");
        // Any non-empty "flag" other than "giveup" is used as the password. Together with a
        // "phoneNumber" extra it also fills the username and arms autoLogin.
        if (EmptyUtils.isNotEmpty(flag) && !"giveup".equals(flag)) {
            passwordET.setText(flag);
            password = flag;
            if (getIntent().hasExtra("phoneNumber")) {
                String phoneNumber = getIntent().getStringExtra("phoneNumber");
                if (EmptyUtils.isNotEmpty(flag)) {
                    usernameET.setText(phoneNumber);
                    autoLogin = true;
                }
            }
        }
    }

    private void initView() {
        hostView = findViewById(R.id.ll_login_host);
        formView = findViewById(R.id.rl_form);
        login_copyright = findViewById(R.id.login_copyright);
        login_phonenumber = findViewById(R.id.login_phonenumber);
        login_version = findViewById(R.id.login_version);
        login_register = findViewById(R.id.login_register);
        login_forgetPwd = findViewById(R.id.login_forgetpwd);
        login_more = findViewById(R.id.login_more);
        usernameET = findViewById(R.id.login_username_edit_text);
        usernameClearBtn = findViewById(R.id.username_clear_btn);
        passwordClearBtn = findViewById(R.id.password_clear_btn);
        passwordET = findViewById(R.id.login_password_edit_text);
        versionTV = findViewById(R.id.login_version);
        loginBtn = findViewById(R.id.login_btn);
        logoImg = findViewById(R.id.login_logo);
        rl_login_password = findViewById(R.id.rl_login_password);
        mImageView = findViewById(R.id.search_eye_pressed);
        mImageView.setOnClickListener(mClickListener);

        // The dialog cannot be dismissed by back or outside touch. It is closed by dismissDialog
        // or direct dismiss calls; onCancelListener only runs if it gets cancelled, and then
        // re-enables the button and cancels the connection.
        progressDialogWhite = new RFProgressDialog(context);
        progressDialogWhite.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条的形式为圆形转动的进度条
        progressDialogWhite.setMessage(getString(R.string.landing));
        progressDialogWhite.setIndeterminate(false);// 设置进度条是否为不明确
        progressDialogWhite.setCancelable(false);// 设置进度条是否可以按退回键取消
        progressDialogWhite.setCanceledOnTouchOutside(false);
        progressDialogWhite.setOnCancelListener(onCancelListener);// 取消时恢复登录按钮并断开连接
        adapter = new AutoTextViewAdapter(this);
        usernameET.setAdapter(adapter);
        // A threshold of 1 shows suggestions from the first typed character onward.
        usernameET.setThreshold(1);

        // Resets the shared static flag in EmojiconConstants to true each time this screen builds
        // its views.
        EmojiconConstants.IS_FIRST = true;

        // Only the logo's long press is wired. It opens AdminTestActivity when the username field
        // reads "admintest" in any letter case.
        logoImg.setOnLongClickListener(mLongClickListener);
        loginBtn.setOnClickListener(mClickListener);
        login_register.setOnClickListener(mClickListener);
        login_forgetPwd.setOnClickListener(mClickListener);
        login_more.setOnClickListener(mClickListener);
        login_phonenumber.setOnClickListener(mClickListener);
        usernameClearBtn.setOnClickListener(mClickListener);
        passwordClearBtn.setOnClickListener(mClickListener);
        login_register.setClickable(true);
        login_forgetPwd.setClickable(true);

        // Both fields share mTextWatcher for the button state; each field also gets its own
        // watcher below for clear buttons, the eye icon and suggestions.
        usernameET.addTextChangedListener(mTextWatcher);
        passwordET.addTextChangedListener(mTextWatcher);

        // Measures keyboard space once at first layout. For example, a root 1920 px tall and a
        // host 1500 px tall give a diff of 420, above 300, so the footer texts and logo are hidden
        // and padding shrinks.
        hostView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so later keyboard opens and
                // closes do not re-run this branch.
                hostView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int diff = hostView.getRootView().getHeight() - hostView.getHeight();
                if (diff > 300) { // 软键盘弹出时收起底部信息
                    login_copyright.setVisibility(View.GONE);
                    login_phonenumber.setVisibility(View.GONE);
                    login_version.setVisibility(View.GONE);
                    formView.setPadding(25, 0, 25, 0);
                    hostView.setPadding(0, 0, 0, 0);
                    logoImg.setVisibility(View.GONE);
                } else {
                    login_phonenumber.setVisibility(View.VISIBLE);
                    login_version.setVisibility(View.VISIBLE);
                    formView.setPadding(25, 0, 25, 45);
                    hostView.setPadding(0, 0, 0, 20);
                    logoImg.setVisibility(View.VISIBLE);
                }
            }
        });
        usernameET.setOnItemClickListener((parent, view, position, id) -> {
            // When the picked position's entry in AUTO_EMAILS is the MOBILE suffix, it cuts
            // exactly that suffix's length off the end of the text and moves focus to the
            // password.
            if (AUTO_EMAILS[position].equals(RuiXinEnum.LoginDomain.MOBILE.mailSuffix())) {//去除手机注册的后缀
                String usernameStr = usernameET.getText().toString();
                usernameET.setText(usernameStr.substring(0, usernameStr.length() - RuiXinEnum.LoginDomain.MOBILE.mailSuffix().length()));

                passwordET.requestFocus();
            }

        });

        //账号输入框焦点事件
        usernameET.setOnFocusChangeListener((v, hasFocus) -> {
            // The username clear button shows only while the field is focused, non-blank and not
            // in fingerprint mode.
            if (hasFocus && !TextUtils.isEmpty(usernameET.getText().toString().trim())) {
                if (isFromFingerPrint) {
                    usernameClearBtn.setVisibility(View.GONE);
                } else {
                    usernameClearBtn.setVisibility(View.VISIBLE);
                }
            } else {
                // On leaving the field, or on focusing it while blank, the trimmed text passes
                // through addPostfix, so a bare account name gets the default suffix.
                usernameClearBtn.setVisibility(View.GONE);
                usernameET.setText(addPostfix(usernameET.getText().toString().trim()));
            }
        });
        passwordET.setOnFocusChangeListener((v,hasFocus)->{
            // Only shows the password clear button on focus; hiding it is left to the password's
            // afterTextChanged watcher.
            if(hasFocus&&!TextUtils.isEmpty(passwordET.getText().toString().trim())){
                passwordClearBtn.setVisibility(View.VISIBLE);
            }
        });

        passwordET.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button and eye icon both follow the trimmed text: hidden for empty or
                // whitespace-only input, shown otherwise.
                if(TextUtils.isEmpty(s.toString().trim())){
                    passwordClearBtn.setVisibility(View.GONE);
                    mImageView.setVisibility(View.GONE);
                }else{
                    passwordClearBtn.setVisibility(View.VISIBLE);
                    mImageView.setVisibility(View.VISIBLE);
                }
            }
        });
        usernameET.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String emailStr = s.toString();
                if (TextUtils.isEmpty(emailStr.trim())) {
                    usernameClearBtn.setVisibility(View.GONE);

                } else if (isFromFingerPrint) {
                    usernameClearBtn.setVisibility(View.GONE);
                } else {
                    usernameClearBtn.setVisibility(View.VISIBLE);
                }
                // Suggestions are rebuilt on every change, but only for the ACCOUNT type; other
                // types keep whatever list was last built.
                if (accountType == RuiXinEnum.RuiXinLoginAccountType.ACCOUNT) {
                    adapter.mList.clear();

                    autoAddEmails(emailStr);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private String addPostfix(String input) {
        // Returns the input unchanged when it is empty, contains "@", is all digits, or ends in
        // ".tlm", ".txn" or ".ptr". For example "123456" stays as is, and "abc" becomes "abc" plus
        // the CNPC suffix, but only while the type is ACCOUNT.
        if (EmptyUtils.isEmpty(input)) {
            return input;
        }
        //含@
        if (input.contains("@")) {
            return input;
        }
        //纯数字，不加后缀
        if (input.matches("^[0-9]*$")) {
            return input;
        }
        if (input.endsWith(".tlm") || input.endsWith(".txn") || input.endsWith(".ptr")) {
            return input;
        }

        if (accountType == RuiXinEnum.RuiXinLoginAccountType.ACCOUNT) {
            input = input + RuiXinEnum.LoginDomain.CNPC.mailSuffix();
        }

        return input;
    }

    private void autoAddEmails(String emailStr) {
        //根据输入的@后缀补全邮箱地址
        if (emailStr.length() > 0) {
            // Rebuilt on each non-empty call, so from here on AUTO_EMAILS holds six suffixes and
            // no longer matches the eight set at construction.
            AUTO_EMAILS = new String[]{RuiXinEnum.LoginDomain.CNPC.mailSuffix(),
                    RuiXinEnum.LoginDomain.PERTROCHINA.mailSuffix(),
                    RuiXinEnum.LoginDomain.CNPCINT.mailSuffix(),
                    RuiXinEnum.LoginDomain.CPECC.mailSuffix(),
                    RuiXinEnum.LoginDomain.CNPCAG.mailSuffix(),
                    RuiXinEnum.LoginDomain.CAQ.mailSuffix()};

            for (int i = 0; i < AUTO_EMAILS.length; i++) {
                // Input without "@" yields no suggestions. With "@", the text after the first "@"
                // is tested as a substring of each suffix. For example "abc@" leaves an empty
                // tail, which every suffix contains, so all six "abc"+suffix entries are added.
                if (emailStr.contains("@")) {
                    String endStr = emailStr.substring(emailStr.indexOf("@") + 1, emailStr.length());
                    if (AUTO_EMAILS[i].contains(endStr)) {
                        String prefix = emailStr.substring(0, emailStr.indexOf("@"));
                        String letter = prefix + AUTO_EMAILS[i];
                        adapter.mList.add(letter);
                    }
                }
            }
        }
    }

    private void localValidate() {
        // Compares the raw, untrimmed field text against the stored password. A match ends the
        // activity with RESULT_OK for the caller.
        String userInputPassword = passwordET.getText().toString();
        if (userInputPassword.equals(password)) {
            setResult(RESULT_OK);
            finish();
        } else {
            // Reuses a single dialog instance and never stacks a second copy while one is showing.
            // Its button empties the password field before closing.
            if (singleButtonDialog != null && singleButtonDialog.isShowing()) {
                return;
            }
            if (singleButtonDialog == null) {
                singleButtonDialog = new RFSingleButtonDialog(context);
            }
            singleButtonDialog.setContent(context.getString(R.string.verify_password_filed))
                    .setNegativeButton(context.getResources()
                            .getString(R.string.queding), v -> {
                        passwordET.setText(null);
                        passwordClearBtn.setVisibility(View.GONE);
                        singleButtonDialog.close();
                    }).show();
        }
    }

    DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            // Re-enables the button and asks the account manager to drop the pending connection,
            // so the user can retry.
            loginBtn.setEnabled(true);
            if (accountManager != null) {
                accountManager.cancelConnect();
            }
        }
    };

    View.OnLongClickListener mLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            switch (v.getId()) {
                case R.id.login_logo:
                    if (usernameET.getText().toString().trim().equalsIgnoreCase("admintest")) {
                        Intent intent = new Intent();
                        intent.setClass(context, AdminTestActivity.class);
                        startActivity(intent);
                    }
                    break;
            }

            // Returning false leaves the long press unconsumed.
            return false;
        }
    };
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long firstTime = 0;
    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.login_btn:
                    // The fingerprint path never reaches the server. The normal path captures the
                    // typed password into the field before login() reads it.
                    if (isFromFingerPrint) {
                        localValidate();
                    } else {
                        password = passwordET.getText().toString();
                        login();
                    }
                    break;
                case R.id.login_forgetpwd:
                    forgetPwdDialog(context);
                    break;
                case R.id.password_clear_btn:
                    passwordET.setText(null);
                    passwordClearBtn.setVisibility(View.GONE);
                    break;
                case R.id.login_phonenumber:
                    Intent intent = new Intent();
                    // From Android M on, the call starts only if permissionManage reports
                    // CALL_PHONE as granted, using request code 105. Earlier versions grant it at
                    // install, so the call starts directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (permissionManage.checkSelfPermission(Manifest.permission.CALL_PHONE, 105)) {
                            intent.setAction(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + login_phonenumber.getText().toString()));
                            startActivity(intent);
                        }
                    } else {
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + login_phonenumber.getText().toString()));
                        startActivity(intent);
                    }
                    break;
                case R.id.login_register:
                    // Opens registration with the current type; this screen finishes only once
                    // navigation has arrived.
                    ARouter.getInstance().build(ARouterConfig.getRegisterActivityRouter())
                            .withString("title", context.getResources().getString(R.string.shoujizhuce))
                            .withSerializable("accountType", accountType)
                            .navigation(context, new NavCallback() {
                                @Override
                                public void onArrival(Postcard postcard) {
                                    overridePendingTransition(R.anim.slide_bottom_in, R.anim.alpha_out);
                                    finish();
                                }
                            });
                    break;
                case R.id.login_more:
                    moreLoginAccount();
                    break;
                case R.id.username_clear_btn:
                    usernameET.setText(null);
                    usernameClearBtn.setVisibility(View.GONE);
                    break;
                case R.id.search_eye_pressed:
                    if (isHideFirst) {
                        mImageView.setImageResource(R.drawable.ic_remove_red_eye_black);
                        HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
                        passwordET.setTransformationMethod(method);
                        isHideFirst = false;
                    } else {
                        mImageView.setImageResource(R.drawable.cbpchr_login_noeye);
                        PasswordTransformationMethod method = PasswordTransformationMethod.getInstance();
                        passwordET.setTransformationMethod(method);
                        isHideFirst = true;
                    }
                    // Changing the transformation method moves the cursor, so it is put back at
                    // the end of the text.
                    int len = passwordET.getText().toString().length();
                    passwordET.setSelection(len);
                    break;
            }
        }
    };
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Uses trimmed text, so whitespace-only input keeps the login button disabled.
            if (!TextUtils.isEmpty(usernameET.getText().toString().trim()) && !TextUtils.isEmpty(passwordET.getText().toString().trim())) {
                loginBtn.setEnabled(true);
            } else {
                loginBtn.setEnabled(false);
            }
        }

    };

    private void login() {
        // Skips a login started while the activity is finishing, or before initData has set
        // accountManager.
        if (mActivity.isFinishing() || accountManager == null) {
            LogUtils.e("LoginActivity 非正常关闭");
            return;
        }

        // Disabling the button blocks double submission. It is re-enabled by onError, by a blocked
        // MDM check, by onCancelListener, or by the failure branches of onEventMainThread.
        loginBtn.setEnabled(false);
        hideKeyboard();//隐藏键盘

        //显示提示框
        if (progressDialogWhite != null && AppUtils.isAppForeground()) {
            // The progress dialog is shown only while the app is in the foreground, and never
            // twice.
            if (!progressDialogWhite.isShowing()) {
                progressDialogWhite.show();
            }
        }

        // 防锁判断
        Observable.create((ObservableEmitter<Boolean> e) -> {
            // Runs on an IO thread because of subscribeOn below. No network turns into onError
            // with the localized message, which is then shown as a toast.
            if (NetworkUtils.networkConnection()) {//判断网络
                e.onNext(true);
                e.onComplete();
            } else {
                e.onError(new NetworkErrorException(this.getText(R.string.network_not_available).toString()));
            }
        }).map(isAvailable -> {
            // checkAndLockOrClean returning true means the device was locked or cleaned, which
            // maps to false. onNext then only closes the dialog and re-enables the button.
            if (isAvailable) {
                MdmManager mdmManager = new MdmManager(context, new LockApp(context), new CleanApp(context));
                return !mdmManager.checkAndLockOrClean();
            }
            return isAvailable;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean isAvailable) {
                if (isAvailable) {
                    // The lower-cased field text becomes the login name; the stored username is no
                    // longer used after this point.
                    username = usernameET.getText().toString().toLowerCase();
                    NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    // Removes the notification posted under tag "mdm" with id 0.
                    nm.cancel("mdm", 0);

                    // onLogin returns the id of a WorkManager job. Its LiveData is observed with
                    // this activity as lifecycle owner, so updates stop after destruction. The
                    // type sent is always QYNJ, whatever accountType is selected.
                    WorkManager.getInstance(RuixinLoginActivity.this)
                            .getWorkInfoByIdLiveData(accountManager.onLogin(username, password, RuiXinEnum.RuiXinLoginAccountType.QYNJ))
                            .observe(RuixinLoginActivity.this, workStatus -> {
                        // Only SUCCEEDED and FAILED produce events: event type 0 for success, type
                        // 1 with value 3 for failure. ENQUEUED, RUNNING and the other states are
                        // ignored.
                        if (workStatus == null) return;
                        if (workStatus.getState() == WorkInfo.State.SUCCEEDED) {
                            AccountEventBus accountEventBus = new AccountEventBus();
                            accountEventBus.setEventType(0);
                            EventBus.getDefault().post(accountEventBus);
                        } else if (workStatus.getState() == WorkInfo.State.FAILED) {
                            AccountEventBus accountEventBus = new AccountEventBus();
                            accountEventBus.setEventType(1);
                            accountEventBus.setEventValue(3);//登录逻辑失败
                            EventBus.getDefault().post(accountEventBus);
                        }

                    });
                } else {
                    dismissDialog();
                    loginBtn.setEnabled(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissDialog();
                loginBtn.setEnabled(true);
                RFLongToast.show(context, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    protected void onResume() {
        // accountManager is assumed set here, since initData runs in onCreate before the first
        // resume.
        if (!accountManager.isLogined() || isFromFingerPrint) {
            RuixinApp.getInstance().setIsAppBack2Top(false);
        }
        //EventBus 注册
        if (!EventBus.getDefault().isRegistered(this)) {
            // Registering on resume and unregistering on pause means login events posted while
            // this screen is paused are not delivered to it.
            EventBus.getDefault().register(this);
        }
        // Empties the password field on every resume, including after init restored it; the
        // password field still holds what autoLogin or a click captured.
        passwordET.setText(null);
        super.onResume();
    }

    @Override
    protected void onPause() {
        //EventBus 取消注册
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onPause();
    }

    /**
     * 隐藏键盘.<br>
     */
    private void hideKeyboard() {
        // peekDecorView returns null if the window has no decor yet; in that case nothing is
        // hidden.
        View view = getWindow().peekDecorView();
        if (view != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In fingerprint mode super.onKeyDown is never called: a first back press returns false,
        // and repeats and every other key return true.
        if (isFromFingerPrint) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return false;
            } else
                return true;
        } else {
            long secondTime = System.currentTimeMillis();
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Two back presses within 3000 ms exit. For example, a press at t=10000 shows the
                // toast; one at 12500 exits; one at 14000 instead shows the toast again and resets
                // firstTime.
                if (secondTime - firstTime < 3000) {
                    if (ActivityUtils.isActivityExists(AppUtils.getAppPackageName(),
                            GuideActivity.class.getName())) {
                        // Closes a running GuideActivity through its static instance before this
                        // one finishes and killApp ends the process.
                        if (GuideActivity.instens != null) {
                            GuideActivity.instens.finish();
                        }
                    }
                    killApp = true;
                    finish();
                } else {
                    Toast.makeText(RuixinApp.getContext().getApplicationContext(),
                            "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    firstTime = System.currentTimeMillis();
                }
                return true;
            }
        }
        // Non-back keys outside fingerprint mode get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    private String getRunningActivityName() {
        ActivityManager activityManager = (ActivityManager) getSystemService(
                ACTIVITY_SERVICE);
        // Returns the class name of the top activity in the most recent running task reported by
        // ActivityManager.getRunningTasks(1).
        return activityManager.getRunningTasks(1).get(0).topActivity
                .getClassName();
    }


    public static String convertstreamtostring(InputStream mInputStream) {
        BufferedReader reader = null;
        try {
            // Reads the stream as UTF-8, line by line. Every line gets a trailing "\n", so
            // "a\r\nb" becomes "a\nb\n".
            reader = new BufferedReader(new InputStreamReader(mInputStream, "utf-8"));
        } catch (UnsupportedEncodingException e1) {
            LogUtils.e(e1);
        }
        StringBuilder builder = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                builder.append(line + "\n");
            }
        } catch (IOException e) {
            // Read errors are printed and whatever was collected so far is returned. The input
            // stream is closed in all cases.
            System.out.println("Error=" + e.toString());
        } finally {
            try {
                mInputStream.close();
            } catch (IOException e) {
                System.out.println("Error=" + e.toString());
            }
        }

        return builder.toString();
    }

    private void forgetPwdDialog(final Context context) {
        // Opens the type-choice screen in reset-password mode (registerType 1) with the trimmed
        // username; this screen finishes once navigation has arrived.
        ARouter.getInstance().build(ARouterConfig.getRegisterTypeChooseActivityRouter())
                .withString("title", this.context.getResources().getString(R.string.chongzhimima))
                .withSerializable("accountType", accountType)
                .withInt("registerType", 1)
                .withString("userName", usernameET.getText().toString().trim())
                .navigation(this.context, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        finish();
                    }
                });
    }

    /**
     * 手机号注册错误提示选择.
     */
    private void registerMobile(String errorMessage, int errorCode) {
        // Handles event type 5. Code 103009 routes by type: STAFF_ID gets a dialog leading to
        // SapModifyPasswordActivity, which receives the typed username and password; other types
        // go to mobile registration. Any other code with a message shows that message. With
        // neither, it falls back to loginFailed on the manager.
        if (EmptyUtils.isNotEmpty(errorCode) && errorCode == 103009) {//密码过于简单
            // The UI work is scheduled onto the main-thread scheduler, on a worker created for
            // this call.
            AndroidSchedulers.mainThread().createWorker().schedule(() -> {
                if (accountType == RuiXinEnum.RuiXinLoginAccountType.STAFF_ID) {
                    // A dialog that is already showing wins, so this error is dropped rather than
                    // stacked.
                    if (singleButtonDialog != null && singleButtonDialog.isShowing()) {
                        return;
                    }
                    if (singleButtonDialog == null) {
                        singleButtonDialog = new RFSingleButtonDialog(context);
                    }
                    String content = EmptyUtils.isEmpty(errorMessage)
                            ? "您的密码过于简单，为了保障您的账号安全，请重新设置密码"
                            : errorMessage;
                    singleButtonDialog.setContent(content)
                            .setNegativeButton(context.getResources()
                                    .getString(R.string.queding), v -> {
                                dismissDialog();
                                loginBtn.setEnabled(true);
                                Intent sapIntent = new Intent(context, SapModifyPasswordActivity.class);
                                String loginName = usernameET.getText().toString();
                                String passWord = passwordET.getText().toString();
                                sapIntent.putExtra("username", loginName);
                                sapIntent.putExtra("password", passWord);
                                startActivity(sapIntent);
                                finish();
                            }).show();
                } else {
                    progressDialogWhite.dismiss();
                    loginBtn.setEnabled(true);
                    // Passes only the part before "@" as the mobile, so "abc@x" becomes "abc"; an
                    // empty field sends null.
                    String userName = usernameET.getText().toString();
                    if (!TextUtils.isEmpty(userName)) {
                        if (userName.contains("@")) {
                            userName = userName.substring(0, userName.indexOf("@"));
                        }
                    } else {
                        userName = null;
                    }
                    ARouter.getInstance().build(ARouterConfig.getRegisterActivityRouter())
                            .withString("title", context.getResources().getString(R.string.shoujizhuce))
                            .withSerializable("accountType", accountType)
                            .withString("mobile", userName)
                            .navigation(context, new NavCallback() {
                                @Override
                                public void onArrival(Postcard postcard) {
                                    finish();
                                }
                            });
                }
            });
        } else if (!TextUtils.isEmpty(errorMessage)) {
            AndroidSchedulers.mainThread().createWorker().schedule(() -> {
                // Server messages may contain the two characters backslash and n; the replace
                // turns them into real line breaks before display.
                progressDialogWhite.dismiss();
                loginBtn.setEnabled(true);
                //容错处理
                String message = errorMessage.replace("\\n", "\n");
                //弹窗
                if (singleButtonDialog != null && singleButtonDialog.isShowing()) {
                    return;
                }
                if (singleButtonDialog == null) {
                    singleButtonDialog = new RFSingleButtonDialog(context);
                }
                singleButtonDialog.setContent(message)
                        .setNegativeButton(context.getResources()
                                .getString(R.string.queding), v -> {
                            //修改loginStatus
                            SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
                            // Confirming marks the stored login status as "logout". MOBILE_NUM
                            // then opens ModifyPasswordActivity and STAFF_ID opens
                            // ChangeSAPPasswordActivity; ACCOUNT only closes the dialog.
                            SharedPreferences.Editor editor = p.edit();
                            editor.putString("loginStatus", "logout");
                            editor.apply();

                            if (accountType == RuiXinEnum.RuiXinLoginAccountType.MOBILE_NUM) {
                                Intent modifyIntent = new Intent(context, ModifyPasswordActivity.class);
                                modifyIntent.putExtra("mobile", usernameET.getText().toString());
                                startActivity(modifyIntent);
                            } else if (accountType == RuiXinEnum.RuiXinLoginAccountType.STAFF_ID) {
                                Intent sapIntent = new Intent(context, ChangeSAPPasswordActivity.class);
                                sapIntent.putExtra("sap", usernameET.getText().toString());
                                startActivity(sapIntent);
                            }
                            singleButtonDialog.close();
                        }).show();
            });
        } else {
            // With no usable message, failure handling goes to the account manager under the
            // NORMAL strategy with code -1 and an empty message.
            accountManager.loginFailed(RuixinAccountManager.AuthStrategy.NORMAL, -1, "");
        }
    }

    /**
     * 选择其他登录方式.<br>
     */
    private void moreLoginAccount() {
        // Offers the two types other than the current one; any other type gets ACCOUNT and
        // MOBILE_NUM. A pick is mapped back to its type by comparing descriptions.
        List<String> list = new ArrayList<>();
        switch (accountType) {
            case STAFF_ID:
                list.add(RuiXinEnum.RuiXinLoginAccountType.ACCOUNT.getDes());
                list.add(RuiXinEnum.RuiXinLoginAccountType.MOBILE_NUM.getDes());
                break;
            case ACCOUNT:
                list.add(RuiXinEnum.RuiXinLoginAccountType.STAFF_ID.getDes());
                list.add(RuiXinEnum.RuiXinLoginAccountType.MOBILE_NUM.getDes());
                break;
            case MOBILE_NUM:
                list.add(RuiXinEnum.RuiXinLoginAccountType.ACCOUNT.getDes());
                list.add(RuiXinEnum.RuiXinLoginAccountType.STAFF_ID.getDes());
                break;
            default:
                list.add(RuiXinEnum.RuiXinLoginAccountType.ACCOUNT.getDes());
                list.add(RuiXinEnum.RuiXinLoginAccountType.MOBILE_NUM.getDes());
        }
        RFListDialog rfListDialog = new RFListDialog(context, list);
        rfListDialog.show(true);
        rfListDialog.getSonforum((parent, view, position, id) -> {
            String loginTypeName = list.get(position);
            if (RuiXinEnum.RuiXinLoginAccountType.STAFF_ID.getDes().equals(loginTypeName)) {
                accountType = RuiXinEnum.RuiXinLoginAccountType.STAFF_ID;
            } else if (RuiXinEnum.RuiXinLoginAccountType.MOBILE_NUM.getDes().equals(loginTypeName)) {
                accountType = RuiXinEnum.RuiXinLoginAccountType.MOBILE_NUM;
            } else if (RuiXinEnum.RuiXinLoginAccountType.ACCOUNT.getDes().equals(loginTypeName)) {
                accountType = RuiXinEnum.RuiXinLoginAccountType.ACCOUNT;
            }
            // Switching type empties the username and suggestions so a name of the old type is not
            // submitted under the new one.
            usernameET.setText(null);
            adapter.mList.clear();
            loginAccountTypeView(accountType);
            rfListDialog.close();
        });
    }

    /**
     * Handles event types 0, 1, 4 and 5 on the main thread; any other type is ignored.
     */
    @SuppressWarnings("deprecation")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AccountEventBus accountEventBus) {
        if (accountEventBus != null) {
            switch (accountEventBus.getEventType()) {
                case 0: // 登录成功
                    // A shared login only closes this screen. Otherwise the status is saved as
                    // "login", the main screen opens with paramsString, and this screen finishes
                    // after arrival.
                    if (isShared) {
                        dismissDialog();
                        finish();
                    } else {
                        /* 修改登录状态*/
                        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
                        SharedPreferences.Editor editor = p.edit();
                        editor.putString("loginStatus", "login");
                        editor.apply();
                        ARouter.getInstance().build(ARouterConfig.getMainActivityRouter())
                                .withString("params", paramsString)
                                .navigation(context, new NavCallback() {
                                    @Override
                                    public void onArrival(Postcard postcard) {
                                        dismissDialog();
                                        finish();
                                    }
                                });
                    }
                    break;

                case 1: // 登录失败
                    String errMessage = accountEventBus.getErrMessage();
                    // An empty server message falls back to the generic login-failed string.
                    if (EmptyUtils.isEmpty(errMessage)) {
                        errMessage = getResources().getString(R.string.denglushibai);
                    }
                    dismissDialog();
                    // Uses raw lengths, not trimmed text, so whitespace-only input re-enables the
                    // button here.
                    if (passwordET.length() < 1 || usernameET.length() < 1) {
                        loginBtn.setEnabled(false);
                    } else {
                        loginBtn.setEnabled(true);
                    }
                    // Only the MID, FAIL and NORMAL strategies show the dialog. Any other strategy
                    // just closes the progress dialog and restores the button.
                    if (accountEventBus.getStrategy() == RuixinAccountManager.AuthStrategy.MID ||
                            accountEventBus.getStrategy() == RuixinAccountManager.AuthStrategy.FAIL ||
                            accountEventBus.getStrategy() == RuixinAccountManager.AuthStrategy.NORMAL) {
                        if (singleButtonDialog != null && singleButtonDialog.isShowing()) {
                            // Returns while a dialog is already showing, so a second failure does
                            // not stack another one.
                            return;
                        }
                        if (singleButtonDialog == null) {
                            singleButtonDialog = new RFSingleButtonDialog(context);
                        }
                        singleButtonDialog.setContent(errMessage)
                                .setNegativeButton(context.getResources()
                                        .getString(R.string.queding), v -> {
                                    //修改loginStatus
                                    SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
                                    // Confirming records "logout" as the stored login status.
                                    SharedPreferences.Editor editor = p.edit();
                                    editor.putString("loginStatus", "logout");
                                    editor.apply();
                                    singleButtonDialog.close();
                                }).show();
                    }
                    break;
                case 5: // 手机号登录失败
                    // Message and code come from the event's error map under fixed keys;
                    // registerMobile receives both.
                    String message = (String) accountEventBus.getEventError().get("AUTHENTICATE_EXCEPTION");
                    Integer errorCode = (Integer) accountEventBus.getEventError().get("AUTHENTICATE_EXCEPTION_CODE");
                    registerMobile(message, errorCode);
                    break;
                case 4: // 账号被锁定
                    // After the lock tip, asks the system to kill this package's background
                    // processes.
                    RFLongToast.show(context, getText(R.string.lock_tip));
                    ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                    am.killBackgroundProcesses(getPackageName());
                    break;
            }
        }
    }

    private void dismissDialog() {
        // Safe to call when no progress dialog is showing; it only dismisses a visible one.
        if (progressDialogWhite != null && progressDialogWhite.isShowing()) {
            progressDialogWhite.dismiss();
        }
    }

    /*========================================账号登录方式controller==========================================================*/
    private void loginAccountTypeView(RuiXinEnum.RuiXinLoginAccountType currentAccountType) {
        // Sets the hint and link visibility per type: ACCOUNT hides both links, STAFF_ID shows
        // only forgot-password, and MOBILE_NUM shows both. Any other type, such as QYNJ, leaves
        // the current hint and links as they are.
        switch (currentAccountType) {
            case ACCOUNT:
                usernameET.setHint("请输入域账号");
                login_register.setVisibility(View.GONE);
                login_forgetPwd.setVisibility(View.GONE);
                break;
            case STAFF_ID:
                usernameET.setHint("请输入员工编号");
                login_register.setVisibility(View.GONE);
                login_forgetPwd.setVisibility(View.VISIBLE);
                break;
            case MOBILE_NUM:
                usernameET.setHint("请输入手机号");
                login_register.setVisibility(View.VISIBLE);
                login_forgetPwd.setVisibility(View.VISIBLE);
                break;
        }
    }

}

/*
 * Shows an account-entry screen with two tabs, staff ID and mobile number, that share one input
 * field. It checks the typed account against the contact manager, then opens the registration
 * form. initData reads the intent extras into one text buffer per tab. switchView copies the
 * active tab's buffer into the field and recolours the tabs. onClick saves the field into the tab
 * being left before switching, so each tab keeps its own text. Next runs the lookup on a new
 * thread, and results are posted back to the UI thread, while the static instance serves as the
 * context for toasts and back navigation.
 */
package com.miveren.cnpcdelegation.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miveren.cnpcdelegation.R;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.ui.base.BaseFingerprintActivity;
import com.miveren.qixin.ui.widget.popupdialog.RFToast;
import com.miveren.qixin.utils.global.ARouterConfig;
import com.miveren.qixin.utils.global.RuiXinEnum.LoginDomain;
import com.miveren.qixin.utils.global.RuiXinEnum.RuiXinLoginAccountType;
import com.miveren.rfutils.utils.EmptyUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

public class RegisterTypeChooseActivity extends BaseFingerprintActivity implements View.OnClickListener {
    
    /**
     * Staff ID tab; it gets a click listener only when registerType is not 2.
     */
    private TextView staffIdTv;
    
    private TextView mobileNumTv;
    
    private EditText inputEt;
    
    /**
     * Read from the "im_id" extra only when registerType is 2, and used to seed sapBuffer.
     */
    private String imId;
    
    private Button accountNextBtn;
    
    private RelativeLayout backLayout;
    /**
     * App注册类型：
     * 1.普通注册
     * 2.注册生物特征识别。
     */
    private int registerType;
    
    /**
     * The active tab. A null or non-mobile value from the intent becomes STAFF_ID, and this value
     * picks the lookup domain in doNext and is forwarded on Next and back.
     */
    private RuiXinLoginAccountType accountType;
    
    /**
     * Text kept for the mobile tab while the staff tab is shown; it is filled when leaving the
     * mobile tab or from userName.
     */
    private String mobileBuffer;
    
    /**
     * Text kept for the staff ID tab; it is seeded from im_id or userName and refreshed when
     * leaving the staff tab.
     */
    private String sapBuffer;
    
    /**
     * Assigned in initView to the most recently created screen and used as the context for toasts
     * and for the login navigation in goBack.
     */
    public static RegisterTypeChooseActivity instance;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_type_choose);
        // initView must run first because initData and switchView use inputEt and both tabs.
        initView();
        initData();
    }
    
    private void initData() {
        // A missing extra counts as 1, the ordinary registration.
        registerType = getIntent().getIntExtra("registerType", 1);
        // With type 2, neither tab gets a click listener, so the tab chosen below cannot be
        // changed and the field stays read-only.
        if (registerType == 2) {
            // im_id fills the staff ID buffer, which switchView below puts into the field
            imId = getIntent().getStringExtra("im_id");
            sapBuffer = imId;
            // 不允许编辑
            inputEt.setEnabled(false);
            mobileNumTv.setEnabled(false);
        } else {
            // 注册页面,选项可点击
            staffIdTv.setOnClickListener(this);
            mobileNumTv.setOnClickListener(this);
        }
        accountType = (RuiXinLoginAccountType) getIntent().getSerializableExtra("accountType");
        String userName = getIntent().getStringExtra("userName");
        if (accountType == RuiXinLoginAccountType.MOBILE_NUM) {
            if (!EmptyUtils.isEmpty(userName)) {
                mobileBuffer = userName;
            }
        } else {
            // A non-empty userName replaces the im_id seed. For example, im_id "A1" with userName
            // "12345678" leaves sapBuffer as "12345678".
            accountType = RuiXinLoginAccountType.STAFF_ID;
            if (!EmptyUtils.isEmpty(userName)) {
                sapBuffer = userName;
            }
        }
        // Runs after the buffers are filled because switchView rewrites the field from them.
        switchView(accountType);
    }
    
    private void initView() {
        instance = this;
        backLayout = findViewById(R.id.rl_back);
        staffIdTv = findViewById(R.id.staff_id_string);
        mobileNumTv = findViewById(R.id.mobile_num_string);
        inputEt = findViewById(R.id.account_input_et);
        accountNextBtn = findViewById(R.id.account_type_next_btn);
        backLayout.setOnClickListener(this);
        accountNextBtn.setOnClickListener(this);
        // The watcher is added before initData, so the setText calls in switchView already update
        // the Next button for prefilled text.
        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // Next is enabled at eight or more characters. For example, "1234567" leaves it
                // disabled and "12345678" enables it.
                if (s.toString().length() >= 8) {
                    accountNextBtn.setEnabled(true);
                } else {
                    accountNextBtn.setEnabled(false);
                }
            }
        });
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.account_type_next_btn:
                // The lookup is started off the UI thread; doNext posts its results back itself.
                new Thread(this::doNext).start();
                break;
            case R.id.mobile_num_string:
                // Tapping the active tab again keeps the field and both buffers as they are.
                if (accountType == RuiXinLoginAccountType.MOBILE_NUM) {
                    break;
                }
                // The field is saved into the staff buffer first because switchView is about to
                // overwrite the field with the mobile buffer.
                if (inputEt != null && inputEt.getText() != null && inputEt.getText().toString() != null) {
                    sapBuffer = inputEt.getText().toString();
                }
                switchView(RuiXinLoginAccountType.MOBILE_NUM);
                break;
            case R.id.rl_back:
                goBack();
                break;
            
            case R.id.staff_id_string:
                // This mirrors the mobile branch: a repeat tap is ignored, otherwise the mobile
                // text is kept before switching.
                if (accountType == RuiXinLoginAccountType.STAFF_ID) {
                    break;
                }
                if (inputEt != null && inputEt.getText() != null && inputEt.getText().toString() != null) {
                    mobileBuffer = inputEt.getText().toString();
                }
                switchView(RuiXinLoginAccountType.STAFF_ID);
                break;
            
            default:
                break;
        }
    }
    
    private void doNext() {
        // The mobile tab queries the MOBILE domain; every other type queries SAP.
        int domain = accountType == RuiXinLoginAccountType.MOBILE_NUM ? LoginDomain.MOBILE.index() : LoginDomain.SAP.index();
        RuixinInstance.getInstance().getContactManager().isLoginAccount(inputEt.getText().toString(), domain, new IResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                runOnUiThread(() -> {
                    // The field text is passed under the "mobile" key whichever tab is active,
                    // along with registerType and accountType.
                    if (result) {
                        // 点击下一步需要根据类型跳转到注册輸入信息界面
                        ARouter.getInstance().build(ARouterConfig.getRegisterActivityRouter())
                                .withInt("registerType", registerType)
                                .withString("title", getResources().getString(R.string.chongzhimima))
                                .withString("mobile", inputEt.getText().toString())
                                .withSerializable("accountType", accountType).navigation();
                    } else {
                        RFToast.show(RegisterTypeChooseActivity.instance, "您的用户信息不在石油人力资源通讯录中");
                    }
                });
            }
            
            @Override
            public void onError(int errorCode, String message) {
                RegisterTypeChooseActivity.this.runOnUiThread(() -> {
                    // An error shows the same message as a negative result, so the user sees one
                    // text for both cases.
                    RFToast.show(RegisterTypeChooseActivity.instance, "您的用户信息不在石油人力资源通讯录中");
                });
            }
        });
        
    }
    
    private void hideKeyboard() {
        // peekDecorView returns null before the window's decor exists, and in that case nothing is
        // hidden.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press, with a repeat count of 0, goes through goBack. Every other
        // key returns false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            goBack();
            return true;
        }
        return false;
    }
    
    /**
     * Stores the new type, fills the field from that tab's buffer and puts the cursor at its end,
     * or clears the field and shows a hint when the buffer is empty. It then swaps the highlight
     * colours. The default branch covers STAFF_ID.
     */
    private void switchView(RuiXinLoginAccountType accountType) {
        this.accountType = accountType;
        switch (accountType) {
            default:
                if (EmptyUtils.isNotEmpty(sapBuffer)) {
                    inputEt.setText(sapBuffer);
                    inputEt.setSelection(sapBuffer.length());
                } else {
                    inputEt.setText("");
                    inputEt.setHint("请输入员工编号");
                }
                staffIdTv.setTextColor(getResources().getColor(R.color.white));
                staffIdTv.setBackgroundResource(R.color.ruixin_bg_nav_color);
                mobileNumTv.setTextColor(getResources().getColor(R.color.black));
                mobileNumTv.setBackgroundResource(R.color.white);
                break;
            case MOBILE_NUM:
                if (EmptyUtils.isNotEmpty(mobileBuffer)) {
                    inputEt.setText(mobileBuffer);
                    inputEt.setSelection(mobileBuffer.length());
                } else {
                    inputEt.setText("");
                    inputEt.setHint("请输入手机号码");
                }
                staffIdTv.setTextColor(getResources().getColor(R.color.black));
                staffIdTv.setBackgroundResource(R.color.white);
                mobileNumTv.setTextColor(getResources().getColor(R.color.white));
                mobileNumTv.setBackgroundResource(R.color.ruixin_bg_nav_color);
                break;
            
        }
        
    }
    
    private void goBack() {
        // An ordinary registration returns to the login route with flag "giveup" and finishes only
        // once that route has arrived; other types just close this screen.
        if (registerType == 1) {
            ARouter.getInstance()
                    .build(ARouterConfig.getLoginActivityRouter())
                    .withString("flag", "giveup")
                    .withSerializable("accountType", accountType)
                    .navigation(instance, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            finish();
                            hideKeyboard();
                            overridePendingTransition(R.anim.alpha_in, R.anim.slide_bottom_out);
                        }
                    });
        } else {
            finish();
            hideKeyboard();
            overridePendingTransition(R.anim.alpha_in, R.anim.slide_bottom_out);
        }
    }
}

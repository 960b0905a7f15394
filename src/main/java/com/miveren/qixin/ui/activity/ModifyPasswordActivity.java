/*
 * Template for setting a password: subclasses override account, domain, oldPassword and
 * onPasswordSet, while the form, the match check and the server call stay here. submit sends the
 * account, domain, new password and optional old password to the auth API. Success shows a toast
 * and calls onPasswordSet, and any failure toasts the error message.
 */
package com.miveren.qixin.ui.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.miveren.qixin.R;
import com.miveren.qixin.service.manager.RuixinAccountManager;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.network.httpapi.RestfulApi;
import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.qixin.utils.global.RuiXinEnum;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

/**
 * 设置新密码（手机号账号，extra "mobile"）：两次输入一致后交服务器，成功后更新本地保存的密码.
 * 注册、重置密码与 SAP 改密页沿用本页，只换账号、域与原密码.
 */
public class ModifyPasswordActivity extends AppCompatActivity {

    /**
     * Protected so subclasses can retitle the page or read the entered passwords.
     */
    protected TextView titleTv;
    protected EditText newPasswordEt;
    protected EditText confirmPasswordEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        titleTv = findViewById(R.id.tv_title);
        titleTv.setText(R.string.modify_password);
        ((EditText) findViewById(R.id.et_account)).setText(account());
        newPasswordEt = findViewById(R.id.et_new_password);
        confirmPasswordEt = findViewById(R.id.et_confirm_password);
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    protected String account() {
        return getIntent().getStringExtra("mobile");
    }

    protected String domain() {
        return RuiXinEnum.LoginDomain.MOBILE.mailSuffix();
    }

    /** 原密码，null 表示不校验. */
    protected String oldPassword() {
        return null;
    }

    private void submit() {
        String password = newPasswordEt.getText().toString();
        // Rejects empty input and any mismatch, e.g. "abc1" against "abc2"; no other strength rule
        // is checked on this side.
        if (password.isEmpty() || !password.equals(confirmPasswordEt.getText().toString())) {
            Toast.makeText(this, R.string.password_not_same, Toast.LENGTH_SHORT).show();
            return;
        }
        RestfulApi.getInstance().getAuthApi().setPassword(account(), domain(), password, oldPassword(),
                new IResultCallback<RuixinResponse>() {
                    @Override
                    public void onResult(RuixinResponse response) {
                        if (response.isSuccess()) {
                            Toast.makeText(ModifyPasswordActivity.this, R.string.password_set_success, Toast.LENGTH_SHORT).show();
                            // Passes the text captured at submit time, not whatever the field
                            // holds when the reply arrives.
                            onPasswordSet(password);
                        } else {
                            // A failed reply is routed through onError with -1, so both failure
                            // paths show errMsg the same way.
                            onError(-1, response.getErrMsg());
                        }
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        Toast.makeText(ModifyPasswordActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** 服务器已接受新密码；改的是登录中的账号时更新它保存的密码. */
    protected void onPasswordSet(String password) {
        RuixinAccountManager accountManager = RuixinInstance.getInstance().getRuixinAccountManager();
        // Only the logged-in account's stored password is updated; for any other account the page
        // just closes.
        if (accountManager.isLogined() && account().equals(accountManager.selfAccount().getLoginName())) {
            accountManager.changePassword(password);
        }
        finish();
    }
}

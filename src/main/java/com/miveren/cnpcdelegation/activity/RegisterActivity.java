/*
 * Adapts the parent password screen for registration. It takes the account from the parent or, if
 * there is none, from the account field. It derives the login domain from the account type. Once
 * the password is set, it opens the login screen with the password, account and type, then
 * finishes.
 */
package com.miveren.cnpcdelegation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.miveren.cnpcdelegation.R;
import com.miveren.qixin.ui.activity.ModifyPasswordActivity;
import com.miveren.qixin.utils.global.RuiXinEnum.LoginDomain;
import com.miveren.qixin.utils.global.RuiXinEnum.RuiXinLoginAccountType;

/**
 * 注册 / 重置密码（路由 /hr/login/register）：extra "title"、"mobile"（账号，没有时由用户输入）、"accountType"；
 * 设好密码后带新密码回登录页自动登录.
 */
public class RegisterActivity extends ModifyPasswordActivity {

    private RuiXinLoginAccountType accountType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so domain() already has the type if the parent calls it
        // during its own onCreate.
        accountType = (RuiXinLoginAccountType) getIntent().getSerializableExtra("accountType");
        super.onCreate(savedInstanceState);
        titleTv.setText(getIntent().getStringExtra("title"));
        // 登录页的“注册”不带账号：由用户输入
        findViewById(R.id.et_account).setEnabled(super.account() == null);
    }

    @Override
    protected String account() {
        String mobile = super.account();
        // Prefers the parent's account; otherwise it reads the field as typed, which may be an
        // empty string.
        return mobile != null ? mobile : ((EditText) findViewById(R.id.et_account)).getText().toString();
    }

    @Override
    protected String domain() {
        // Only MOBILE_NUM selects the mobile suffix; every other type, including a missing extra
        // (null), gets the SAP suffix.
        return accountType == RuiXinLoginAccountType.MOBILE_NUM ? LoginDomain.MOBILE.mailSuffix() : LoginDomain.SAP.mailSuffix();
    }

    @Override
    protected void onPasswordSet(String password) {
        Intent intent = new Intent(this, RuixinLoginActivity.class);
        intent.putExtra("flag", password);
        intent.putExtra("phoneNumber", account());
        intent.putExtra("accountType", accountType);
        startActivity(intent);
        // finish removes this screen so that Back from the login page does not return to it.
        finish();
    }
}

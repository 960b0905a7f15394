/*
 * Reuses the password form for the SAP account in the username extra, sending the password extra
 * as the old password. On success it opens the login route and closes instead of updating the
 * stored password.
 */
package com.miveren.qixin.ui.activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.miveren.qixin.utils.global.ARouterConfig;
import com.miveren.qixin.utils.global.RuiXinEnum;

/**
 * 员工编号（SAP）账号改密：登录时密码过于简单进入，extra "username" 与 "password"（原密码），
 * 改好后回到登录页.
 */
public class SapModifyPasswordActivity extends ModifyPasswordActivity {

    @Override
    protected String account() {
        return getIntent().getStringExtra("username");
    }

    @Override
    protected String domain() {
        return RuiXinEnum.LoginDomain.SAP.mailSuffix();
    }

    @Override
    protected String oldPassword() {
        return getIntent().getStringExtra("password");
    }

    @Override
    protected void onPasswordSet(String password) {
        ARouter.getInstance().build(ARouterConfig.getLoginActivityRouter()).navigation(this);
        finish();
    }
}
